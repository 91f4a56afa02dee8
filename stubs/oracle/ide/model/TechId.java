/*
 * Plain stand-in for the IDE's technology registry: the id of a declared technology.
 */
package oracle.ide.model;

public final class TechId
{
  private final String _key;

  TechId(String key)
  {
    _key = key;
  }

  public String getKey()
  {
    return _key;
  }
}
