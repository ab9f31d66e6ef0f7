/*
 * Static JDBC helpers that read database metadata through a DBConnectionWrapper_dep's con, Catalog
 * and Owner. They find the table that holds a named foreign key, list base tables, print a result
 * set to standard output and fetch the last identity value.
 */
package tool;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

public class LayerBase {

	public static final int ASE = 1 ;
	public static final int ASA = 0 ;

	  /*****************************************************************
     * String getTableOfForeignKey(DBConnectionWrapper_dep dbcw, String FKName)

	 ******************************************************************/
	public static String getTableOfForeignKey(DBConnectionWrapper_dep dbcw, String FKName) throws Exception {

		String			TableName		= null;

		DatabaseMetaData dmtd = dbcw.con.getMetaData();
		// Only keys exported by the table "Document" are searched, so FKName is resolved among
		// foreign keys that reference that table.
		ResultSet rs = dmtd.getExportedKeys(dbcw.Catalog, dbcw.Owner, "Document");
		ResultSetMetaData rsmd = rs.getMetaData();
		// Column positions are found by label, so the loop below does not depend on the driver's
		// column order.
		int FKTABLE_NAME = 0;
		int FK_NAME = 0;
		int numCols = rsmd.getColumnCount();
		for (int i = 1; i <= numCols; i++) {
			if (rsmd.getColumnLabel(i).equals("FKTABLE_NAME"))
				FKTABLE_NAME = i;
			if (rsmd.getColumnLabel(i).equals("FK_NAME"))
				FK_NAME = i;
		}	
		while (rs.next()){
			// The first matching key wins; TableName stays null when none matches.
			if (rs.getString(FK_NAME).equals(FKName)) {
				TableName= rs.getString(FKTABLE_NAME);
				break;
			}
		}
		rs.close();
		return TableName;

	}

	/*****************************************************************
	 * Vector	getTables(DBConnectionWrapper_dep dbcw)
	 ******************************************************************/
	public static Vector getTables(DBConnectionWrapper_dep dbcw) throws Exception {

		Vector vt = new Vector();
		DatabaseMetaData dmtd = dbcw.con.getMetaData();
		ResultSet Таблицы = dmtd.getTables(dbcw.Catalog, dbcw.Owner, "%", null);

		while (Таблицы.next()) {
			// Only rows of type TABLE are kept, so views and system tables are left out.
			if (Таблицы.getString("TABLE_TYPE").equals("TABLE")) {
				String TableName = Таблицы.getString("TABLE_NAME") ;
				vt.addElement(TableName) ;
			}
		}
		Таблицы.close();

		return vt ;

	}

    /**
     * Prints the column labels and then every row, separated by commas, which uses up the cursor;
     * a null rs prints only info.
     */
    protected static void scanRS(String info, ResultSet rs) throws SQLException {
			System.out.print("\r\n" + info);
			if (rs != null) {
				ResultSetMetaData rsmd = rs.getMetaData();
				int numCols = rsmd.getColumnCount();
				for (int i = 1; i <= numCols; i++) {
					if (i > 1)
						System.out.print(",     ");
					System.out.print(rsmd.getColumnLabel(i));
				} // for
				System.out.println("");
				while (rs.next()) {
					for (int i = 1; i <= numCols; i++) {
						if (i > 1)
							System.out.print(",     ");
						System.out.print(rs.getString(i));

					} // for
					System.out.println("");
				} // while
			}
		}


  public static int getLastID_dep(Statement stm) throws Exception {
    int Res = 0 ;
    // Reads the identity value most recently generated on the statement's connection; Res stays 0
    // when no row comes back.
    String Запрос = "SELECT @@identity";
    ResultSet РезультатЗапроса = stm.executeQuery(Запрос);
    if (РезультатЗапроса.next()) {
      Res = РезультатЗапроса.getInt(1);
    }
    РезультатЗапроса.close();
    return Res;
  }


}
