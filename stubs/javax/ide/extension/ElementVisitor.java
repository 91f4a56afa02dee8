/*
 * Stand-in for the IDE's extension API (not served by any registry): receives the start and
 * the end of an element of an extension manifest.
 */
package javax.ide.extension;

public abstract class ElementVisitor
{
  public void start(ElementStartContext context)
  {
  }

  public void end(ElementEndContext context)
  {
  }

  /**
   * The class loader of the extension that declared the element.
   */
  public static ClassLoader getClassLoader(ElementContext context)
  {
    return context.getExtension().getClassLoader();
  }
}
