/*
 * Stand-in for the IDE's assertion utility (not served by any registry).
 */
package oracle.ide.util;

public final class Assert
{
  private Assert()
  {
  }

  public static void check(boolean condition)
  {
    check(condition, "Assertion failed");
  }

  public static void check(boolean condition, String message)
  {
    if (!condition)
      throw new IllegalStateException(message);
  }

  public static void precondition(boolean condition)
  {
    check(condition, "Precondition failed");
  }

  /**
   * Prints the message with the current stack when the condition holds.
   */
  public static void printStackTrace(boolean condition, String message)
  {
    if (condition)
      new Throwable(message).printStackTrace();
  }

  public static void printStackTrace(Throwable t)
  {
    t.printStackTrace();
  }

  public static void println(String message)
  {
    System.err.println(message);
  }
}
