/*
 * Stand-in for the IDE's extension API (not served by any registry): a class named in a
 * manifest, loaded only when it is needed.
 */
package javax.ide.util;

public final class MetaClass<T>
{
  private final ClassLoader _classLoader;
  private final String _className;

  public MetaClass(ClassLoader classLoader, String className)
  {
    _classLoader = classLoader;
    _className = className;
  }

  @SuppressWarnings("unchecked")
  public Class<T> toClass() throws ClassNotFoundException
  {
    return (Class<T>)Class.forName(_className, true, _classLoader);
  }

  @SuppressWarnings("deprecation")
  public T newInstance() throws ClassNotFoundException, InstantiationException, IllegalAccessException
  {
    return toClass().newInstance();
  }

  @Override
  public String toString()
  {
    return _className;
  }
}
