package tool;

import java.sql.Connection;

/**
 * A JDBC connection with the catalog and owner that LayerBase reads its metadata from; a caller fills the fields.
 */
public class DBConnectionWrapper_dep {

	/**
	 * All three fields start null and nothing here checks them.
	 */
	public Connection con;
	public String Catalog;
	public String Owner;
}
