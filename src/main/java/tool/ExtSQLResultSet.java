package tool;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.Hashtable;

/**
 * Streams a query row by row and registers itself in a static table by hashCode until it is
 * closed.
 */
public class ExtSQLResultSet {

  private Statement Транзакция;

  private ResultSet РезультатЗапроса;

  private ResultSetMetaData ПараметрыРезультатЗапроса;

  private int КоличествоПолей;

  private static Hashtable runningQuery = new Hashtable();

  private Object[] record;

  private long startTime;

  private int countRows = 0 ;

  public ExtSQLResultSet(String Query, Connection _Соединение) throws Exception {
    startTime = System.currentTimeMillis() ;

    Транзакция = _Соединение.createStatement();
    boolean hasRow;
    try {
      РезультатЗапроса = Транзакция.executeQuery(Query);
      // The cursor is moved to the first row here, so getNextRow reads the current row before
      // advancing; an empty result is closed at once.
      hasRow = РезультатЗапроса.next();
      ПараметрыРезультатЗапроса = РезультатЗапроса.getMetaData();
      КоличествоПолей = ПараметрыРезультатЗапроса.getColumnCount();
    } catch (Exception e) {
      Транзакция.close();
      throw e;
    }
    record = new Object[КоличествоПолей];
    runningQuery.put(hashCode(), this);
    if (!hasRow) close();
  }

  public void close() throws Exception {
    РезультатЗапроса.close();
		Транзакция.close();
    runningQuery.remove(hashCode());
    long endTime = System.currentTimeMillis();
    System.out.print("execute Query full time "+(endTime - startTime) + " мс, count rows : "+countRows );
  }

  /**
   * Formats a row as "F1= v | F2= v | ". The statement is closed automatically after the last row;
   * gives null once closed.
   */
  public String getNextRow() throws Exception {
    if (РезультатЗапроса.isClosed()) return null;
    String res = "";
    for (int i = 0; i < КоличествоПолей; i++) {
      record[i] = РезультатЗапроса.getObject(i + 1);
      res += "F"+(i+1)+"= "+record[i]+" | "  ;
    }
    countRows++;
    if ( !РезультатЗапроса.next()) close();
    return res;
  }

  /**
   * Returns null once the query has been closed.
   */
  public static ExtSQLResultSet getObject(Integer hashCode) {
    return (ExtSQLResultSet) runningQuery.get(hashCode);
  }

}
