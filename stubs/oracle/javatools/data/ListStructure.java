/*
 * Stand-in for the IDE's data library (not served by any registry): a working list of
 * strings, booleans, URLs and structures that knows whether it has changed.
 */
package oracle.javatools.data;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListStructure extends AbstractList
{
  private final List<Object> _list = new ArrayList<Object>();
  private boolean _dirty;

  protected ListStructure()
  {
  }

  public static ListStructure newInstance()
  {
    return new ListStructure();
  }

  @Override
  public Object get(int index)
  {
    return _list.get(index);
  }

  @Override
  public int size()
  {
    return _list.size();
  }

  @Override
  public void add(int index, Object element)
  {
    _list.add(index, element);
    _dirty = true;
  }

  @Override
  public Object set(int index, Object element)
  {
    _dirty = true;
    return _list.set(index, element);
  }

  @Override
  public Object remove(int index)
  {
    _dirty = true;
    return _list.remove(index);
  }

  public boolean isDirty()
  {
    if (_dirty)
      return true;
    for (Object item : _list)
    {
      if (HashStructure.isDirty(item))
        return true;
    }
    return false;
  }

  /**
   * Stand-in only: lets the XML reader hand out a list that is clean after loading.
   */
  public void markClean()
  {
    _dirty = false;
    for (Object item : _list)
      HashStructure.markClean(item);
  }
}
