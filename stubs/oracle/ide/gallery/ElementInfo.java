/*
 * Plain stand-in for the IDE's New Gallery: one gallery item.
 */
package oracle.ide.gallery;

public class ElementInfo
{
  private String[] _path;
  private String _id;
  private String _name;
  private boolean _unsorted;

  public String[] getPath()
  {
    return _path;
  }

  public void setPath(String... path)
  {
    _path = path;
  }

  public String getId()
  {
    return _id;
  }

  public void setId(String id)
  {
    _id = id;
  }

  public String getName()
  {
    return _name;
  }

  public void setName(String name)
  {
    _name = name;
  }

  public boolean isUnsorted()
  {
    return _unsorted;
  }

  public void setUnsorted(boolean unsorted)
  {
    _unsorted = unsorted;
  }

  public void setInvokableClass(String className)
  {
  }

  public void setInvokableClassLoader(ClassLoader classLoader)
  {
  }

  public void setRule(String ruleId)
  {
  }

  public void setDescription(String description)
  {
  }

  public void setIconFile(String iconFile)
  {
  }

  public void setTechnologyKeys(String[] keys)
  {
  }

  public void setCanAddToMruMenu(boolean canAdd)
  {
  }
}
