/*
 * Stand-in for the IDE's extension API (not served by any registry).
 */
package javax.ide.extension;

public interface ElementEndContext extends ElementContext
{
  /**
   * The text of the current element.
   */
  String getText();
}
