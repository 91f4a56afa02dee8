/*
 * Stand-in for the IDE's extension API (not served by any registry): a loaded extension.
 */
package javax.ide.extension;

public final class Extension
{
  private final String _id;
  private final ClassLoader _classLoader;

  public Extension(String id, ClassLoader classLoader)
  {
    _id = id;
    _classLoader = classLoader;
  }

  public String getID()
  {
    return _id;
  }

  public ClassLoader getClassLoader()
  {
    return _classLoader;
  }
}
