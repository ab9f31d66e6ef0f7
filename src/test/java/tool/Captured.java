/*
 * Swaps System.out and System.err for in-memory UTF-8 streams while the call runs, then returns
 * both buffers as text. Tests use it to check what a method printed, and on which stream.
 */
package tool;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.function.Executable;

/** Runs a call and gives what it printed: [0] on System.out, [1] on System.err. */
class Captured {

  static String[] run(Executable call) throws Throwable {
    PrintStream out = System.out, err = System.err;
    ByteArrayOutputStream o = new ByteArrayOutputStream(), e = new ByteArrayOutputStream();
    System.setOut(new PrintStream(o, true, StandardCharsets.UTF_8));
    System.setErr(new PrintStream(e, true, StandardCharsets.UTF_8));
    try {
      call.execute();
    } finally {
      System.setOut(out);
      System.setErr(err);
    }
    return new String[] {o.toString(StandardCharsets.UTF_8), e.toString(StandardCharsets.UTF_8)};
  }
}
