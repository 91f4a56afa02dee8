/*
 * Plain stand-in for the IDE's model API: the technology keys of a project, in order.
 */
package oracle.ide.model;

import java.util.LinkedHashSet;
import java.util.Set;

public class TechnologyScope
{
  private final Set<String> _keys = new LinkedHashSet<String>();

  public String[] getTechnologyKeys()
  {
    return _keys.toArray(new String[_keys.size()]);
  }

  public void setTechnologyKeys(String[] keys)
  {
    _keys.clear();
    for (String key : keys)
      _keys.add(key);
  }

  public void add(TechId techId)
  {
    _keys.add(techId.getKey());
  }

  @Override
  public boolean equals(Object o)
  {
    return o instanceof TechnologyScope && _keys.equals(((TechnologyScope)o)._keys);
  }

  @Override
  public int hashCode()
  {
    return _keys.hashCode();
  }
}
