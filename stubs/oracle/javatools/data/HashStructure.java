/*
 * Stand-in for the IDE's data library (not served by any registry): a small working
 * HashStructure, written from what the template code needs.
 */
package oracle.javatools.data;

import java.net.URL;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * A map of string keys to strings, booleans, URLs and nested HashStructures and
 * ListStructures. The getters that take a path walk nested structures along the
 * segments of <code>a/b/c</code>.
 */
public class HashStructure
{
  private final Map<String, Object> _map = new LinkedHashMap<String, Object>();
  private boolean _dirty;

  protected HashStructure()
  {
  }

  public static HashStructure newInstance()
  {
    return new HashStructure();
  }

  public String getString(String path)
  {
    Object value = get(path);
    return value instanceof String ? (String)value : null;
  }

  public void putString(String key, String value)
  {
    put(key, value);
  }

  public boolean getBoolean(String key)
  {
    return getBoolean(key, false);
  }

  public boolean getBoolean(String key, boolean defaultValue)
  {
    Object value = get(key);
    return value instanceof Boolean ? (Boolean)value : defaultValue;
  }

  public void putBoolean(String key, boolean value)
  {
    put(key, value);
  }

  public URL getURL(String key)
  {
    Object value = get(key);
    return value instanceof URL ? (URL)value : null;
  }

  public void putURL(String key, URL value)
  {
    put(key, value);
  }

  public HashStructure getHashStructure(String path)
  {
    Object value = get(path);
    return value instanceof HashStructure ? (HashStructure)value : null;
  }

  public HashStructure getOrCreateHashStructure(String key)
  {
    HashStructure hash = getHashStructure(key);
    if (hash == null)
    {
      hash = newInstance();
      put(key, hash);
    }
    return hash;
  }

  /**
   * Stores the given structure itself, not a copy.
   */
  public void putHashStructure(String key, HashStructure hash)
  {
    put(key, hash);
  }

  public ListStructure getListStructure(String key)
  {
    Object value = get(key);
    return value instanceof ListStructure ? (ListStructure)value : null;
  }

  public ListStructure getOrCreateListStructure(String key)
  {
    ListStructure list = getListStructure(key);
    if (list == null)
    {
      list = ListStructure.newInstance();
      put(key, list);
    }
    return list;
  }

  /**
   * Returns null when the path is absent, a ListStructure as it is, and any other
   * value as a one-element list.
   */
  public List getAsList(String path)
  {
    Object value = get(path);
    if (value == null || value instanceof ListStructure)
      return (ListStructure)value;
    ListStructure list = ListStructure.newInstance();
    list.add(value);
    return list;
  }

  public boolean containsKey(String key)
  {
    return _map.containsKey(key);
  }

  public Object remove(String key)
  {
    if (_map.containsKey(key))
      _dirty = true;
    return _map.remove(key);
  }

  public Set<String> keySet()
  {
    return _map.keySet();
  }

  /**
   * Copies every entry, deeply, into the target, over what it already holds.
   */
  public void copyTo(HashStructure target)
  {
    copyTo(target, _map.keySet().toArray(new String[_map.size()]));
  }

  public void copyTo(HashStructure target, String[] keys)
  {
    for (String key : keys)
    {
      if (_map.containsKey(key))
        target.put(key, copyValue(_map.get(key)));
    }
  }

  public boolean isDirty()
  {
    if (_dirty)
      return true;
    for (Object value : _map.values())
    {
      if (isDirty(value))
        return true;
    }
    return false;
  }

  /**
   * Stand-in only: lets the XML reader hand out a structure that is clean after loading.
   */
  public void markClean()
  {
    _dirty = false;
    for (Object value : _map.values())
      markClean(value);
  }

  /**
   * The value at the given key, or else along the segments of the path.
   */
  private Object get(String path)
  {
    if (_map.containsKey(path))
      return _map.get(path);
    int slash = path.indexOf('/');
    if (slash < 0)
      return null;
    HashStructure next = getHashStructure(path.substring(0, slash));
    return next == null ? null : next.get(path.substring(slash + 1));
  }

  private void put(String key, Object value)
  {
    if (value == null)
      remove(key);
    else if (!same(_map.put(key, value), value))
      _dirty = true;
  }

  /**
   * Putting an equal value is no change. URLs compare by their text, as URL.equals would look
   * the host up.
   */
  private static boolean same(Object a, Object b)
  {
    return a instanceof URL && b instanceof URL ? a.toString().equals(b.toString()) : Objects.equals(a, b);
  }

  static Object copyValue(Object value)
  {
    if (value instanceof HashStructure)
    {
      HashStructure copy = newInstance();
      ((HashStructure)value).copyTo(copy);
      return copy;
    }
    if (value instanceof ListStructure)
    {
      ListStructure copy = ListStructure.newInstance();
      for (Object item : (ListStructure)value)
        copy.add(copyValue(item));
      return copy;
    }
    return value;
  }

  static boolean isDirty(Object value)
  {
    return (value instanceof HashStructure && ((HashStructure)value).isDirty()) ||
           (value instanceof ListStructure && ((ListStructure)value).isDirty());
  }

  static void markClean(Object value)
  {
    if (value instanceof HashStructure)
      ((HashStructure)value).markClean();
    else if (value instanceof ListStructure)
      ((ListStructure)value).markClean();
  }
}
