/*
 * Prints details of an exception: for SQLException the SQL state, message and vendor code, and for
 * ParseException the error offset, both through Console.print, followed by the stack trace in
 * every case.
 */
package tool;

import java.sql.SQLException;
import java.text.ParseException;

public class Error {


  public static void info(Exception exIn) {
    String ClassName = exIn.getClass().getName();
    Console.print("\r\n");

    // Matches the exact class name, so subclasses of SQLException or ParseException get only the
    // plain stack trace.
    if (ClassName.equals("java.sql.SQLException")) {
      Console.print("\r\n");
      SQLException ex = (SQLException)exIn;
      Console.print("\r\nSQLState: " +  ex.getSQLState());
      Console.print("\r\nMessage:  " +  ex.getMessage());
      Console.print("\r\nVendor:   " +  ex.getErrorCode());
      Console.print("\r\n");
      Console.print("\r\n");
      ex.printStackTrace();
    } else {
      if (ClassName.equals("java.text.ParseException")) {
        Console.print("\r\n");
        ParseException ex = (ParseException)exIn;
        Console.print("\r\ngetErrorOffset: " +  ex.getErrorOffset());
        Console.print("\r\n");
        ex.printStackTrace();
      } else {
        exIn.printStackTrace();
      }
    }
  }
}
