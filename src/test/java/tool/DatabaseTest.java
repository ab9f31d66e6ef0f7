/*
 * Integration tests for ExtSQLResultSet and LayerBase against a live MariaDB server. One setup run
 * drops any leftovers, creates Document, a DocLine table tied to it by a named foreign key, and a
 * view. It then seeds three Document rows, the middle one with a null name. Every test shares one
 * static connection. Several tests rely on ids 1 to 3, which the freshly created AUTO_INCREMENT
 * table hands out in insert order.
 */
package tool;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** ExtSQLResultSet and LayerBase over a real connection to the MariaDB server (DB_URL). */
class DatabaseTest {

  /**
   * Opened in createTables and used by every test and by the teardown.
   */
  private static Connection con;

  @BeforeAll
  static void createTables() throws Exception {
    // DB_URL, when set, replaces the local default URL, so another server can be used without
    // changing the code.
    String url = System.getenv("DB_URL");
    con = DriverManager.getConnection(url != null ? url : "jdbc:mariadb://localhost:3306/test?user=root");
    // Dropping first removes tables left by an earlier run that never reached teardown. CREATE
    // TABLE then cannot fail on existing tables, and ids start again at 1.
    dropTables();
    try (Statement st = con.createStatement()) {
      st.execute("CREATE TABLE Document (id INT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(20))");
      st.execute("CREATE TABLE DocLine (id INT PRIMARY KEY, document_id INT,"
          + " CONSTRAINT FK_DocLine_Document FOREIGN KEY (document_id) REFERENCES Document (id))");
      // The view exists so the tests can check that getTables leaves views out.
      st.execute("CREATE VIEW DocView AS SELECT id, name FROM Document");
    }
    try (PreparedStatement ps = con.prepareStatement("INSERT INTO Document (name) VALUES (?)")) {
      // The null middle row shows how a SQL NULL comes out in text, as the word null.
      for (String name : new String[] {"first", null, "third"}) {
        ps.setString(1, name);
        ps.executeUpdate();
      }
    }
  }

  @AfterAll
  static void dropTables() throws Exception {
    // IF EXISTS lets this run safely from createTables before any table exists.
    try (Statement st = con.createStatement()) {
      st.execute("DROP VIEW IF EXISTS DocView");
      st.execute("DROP TABLE IF EXISTS DocLine, Document");
    }
  }

  /**
   * Owner stays null; only the connection and its current catalog are filled in.
   */
  private static DBConnectionWrapper_dep wrapper() throws Exception {
    DBConnectionWrapper_dep dbcw = new DBConnectionWrapper_dep();
    dbcw.con = con;
    dbcw.Catalog = con.getCatalog();
    return dbcw;
  }

  @Test
  void extSQLResultSetStreamsRowsAndClosesAfterTheLast() throws Throwable {
    // The result set can be looked up by its hashCode while rows remain. Reading the third and
    // last row prints the timing and a row count of 3, and removes it from that lookup.
    ExtSQLResultSet rs = new ExtSQLResultSet("SELECT id, name FROM Document WHERE id <= 3 ORDER BY id", con);
    Integer key = rs.hashCode();
    assertSame(rs, ExtSQLResultSet.getObject(key));
    // Each row comes back as numbered fields, each followed by " | ", including the last.
    assertEquals("F1= 1 | F2= first | ", rs.getNextRow());
    assertEquals("F1= 2 | F2= null | ", rs.getNextRow());
    assertSame(rs, ExtSQLResultSet.getObject(key));
    String out = Captured.run(() -> assertEquals("F1= 3 | F2= third | ", rs.getNextRow()))[0];
    assertTrue(out.startsWith("execute Query full time ") && out.endsWith("count rows : 3"), out);
    assertNull(ExtSQLResultSet.getObject(key));
  }

  @Test
  void extSQLResultSetClosesAtOnceOnAnEmptyResult() throws Throwable {
    ExtSQLResultSet[] rs = new ExtSQLResultSet[1];
    // With no rows, the set finishes inside the constructor. The count line is printed during
    // construction, and getNextRow then gives null.
    String out = Captured.run(() -> rs[0] = new ExtSQLResultSet("SELECT id FROM Document WHERE id < 0", con))[0];
    assertTrue(out.endsWith("count rows : 0"), out);
    assertNull(ExtSQLResultSet.getObject(rs[0].hashCode()));
    assertNull(rs[0].getNextRow());
  }

  @Test
  void getTablesListsPlainTablesOnly() throws Exception {
    Vector tables = LayerBase.getTables(wrapper());
    assertTrue(tables.contains("Document") && tables.contains("DocLine"), tables.toString());
    assertFalse(tables.contains("DocView"));
  }

  @Test
  void getTableOfForeignKeyFindsTheReferencingTable() throws Exception {
    // The constraint name maps to DocLine, the table that declares the foreign key, not to the
    // referenced Document. An unknown name gives null.
    assertEquals("DocLine", LayerBase.getTableOfForeignKey(wrapper(), "FK_DocLine_Document"));
    assertNull(LayerBase.getTableOfForeignKey(wrapper(), "FK_None"));
  }

  @Test
  void scanRSPrintsLabelsThenRows() throws Throwable {
    try (Statement st = con.createStatement();
        ResultSet rs = st.executeQuery("SELECT id, name AS title FROM Document WHERE id <= 3 ORDER BY id")) {
      // scanRS prints a leading CRLF and the prefix, then the column labels and one line per row.
      // Columns are separated by a comma and five spaces, and the alias title is printed rather
      // than the column name.
      String out = Captured.run(() -> LayerBase.scanRS("Documents: ", rs))[0];
      assertEquals("\r\nDocuments: id,     title\n1,     first\n2,     null\n3,     third\n",
          out.replace(System.lineSeparator(), "\n"));
    }
  }

  @Test
  void getLastIDGivesTheLastIdentityOfTheConnection() throws Exception {
    // MariaDB keeps the last generated identity per connection. So the key from this insert must
    // match what getLastID_dep reads through a different statement on the same connection.
    try (PreparedStatement ps = con.prepareStatement("INSERT INTO Document (name) VALUES (?)",
        Statement.RETURN_GENERATED_KEYS); Statement st = con.createStatement()) {
      ps.setString(1, "fourth");
      ps.executeUpdate();
      ResultSet keys = ps.getGeneratedKeys();
      keys.next();
      assertEquals(keys.getInt(1), LayerBase.getLastID_dep(st));
    }
  }
}
