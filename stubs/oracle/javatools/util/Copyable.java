/*
 * Stand-in for the IDE's data library (not served by any registry).
 */
package oracle.javatools.util;

public interface Copyable
{
  /**
   * Copies this object's state into the target, or into a new object when the target is null,
   * and returns the copy.
   */
  Object copyTo(Object target);
}
