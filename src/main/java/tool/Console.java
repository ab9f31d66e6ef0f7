package tool;

/**
 * Output of the details that Error.info reports.
 */
public class Console {

  /**
   * Writes Text as given, with no line break added.
   */
  public static void print(String Text) {
    System.out.print(Text);
  }
}
