/*
 * Checks what Error.info prints for different exceptions: the details go to System.out and the
 * stack trace to System.err. Captured keeps the two streams apart so each can be checked.
 */
package tool;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.SQLException;
import java.sql.SQLIntegrityConstraintViolationException;
import java.text.ParseException;

import org.junit.jupiter.api.Test;

class ErrorTest {

  @Test
  void sqlExceptionDetailsGoToConsoleAndTraceToErr() throws Throwable {
    // The SQL state, message and vendor code printed here are the three constructor arguments.
    String[] printed = Captured.run(() -> Error.info(new SQLException("no table", "42S02", 1146)));
    assertTrue(printed[0].contains("SQLState: 42S02"), printed[0]);
    assertTrue(printed[0].contains("Message:  no table"));
    assertTrue(printed[0].contains("Vendor:   1146"));
    assertTrue(printed[1].contains("java.sql.SQLException: no table"));
  }

  @Test
  void parseExceptionGivesItsErrorOffset() throws Throwable {
    // For a ParseException the details are its error offset, the 7 given at construction.
    String[] printed = Captured.run(() -> Error.info(new ParseException("bad", 7)));
    assertTrue(printed[0].contains("getErrorOffset: 7"), printed[0]);
    assertTrue(printed[1].contains("java.text.ParseException: bad"));
  }

  @Test
  void otherExceptionsAndSubclassesOnlyGetAStackTrace() throws Throwable {
    // As the expected output shows, a subclass of SQLException gets no SQL details here. Only a
    // CRLF reaches System.out, the same as for an unrelated exception.
    for (Exception ex : new Exception[] {new IllegalStateException("odd"),
        new SQLIntegrityConstraintViolationException("dup", "23000", 1062)}) {
      String[] printed = Captured.run(() -> Error.info(ex));
      assertEquals("\r\n", printed[0]);
      assertTrue(printed[1].contains(ex.getClass().getName()), printed[1]);
    }
  }
}
