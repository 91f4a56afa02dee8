/*
 * Stand-in for the IDE's extension API (not served by any registry).
 */
package javax.ide.extension;

public interface ElementStartContext extends ElementContext
{
  String getAttributeValue(String name);

  /**
   * The visitor receives the children of the current element that have the given name.
   */
  void registerChildVisitor(ElementName name, ElementVisitor visitor);
}
