/*
 * Plain stand-in for the IDE's technology registry (the host program is not rebuilt): knows
 * the technologies that the loaded manifests declare.
 */
package oracle.ide.model;

import java.util.HashMap;
import java.util.Map;

public final class TechnologyRegistry
{
  private static final TechnologyRegistry _instance = new TechnologyRegistry();

  private final Map<String, TechId> _techIds = new HashMap<String, TechId>();

  private TechnologyRegistry()
  {
  }

  public static TechnologyRegistry getInstance()
  {
    return _instance;
  }

  /**
   * Stand-in only: declares a technology key.
   */
  public synchronized void register(String key)
  {
    _techIds.putIfAbsent(key, new TechId(key));
  }

  /**
   * The id of a declared technology, or null for an unknown key.
   */
  public synchronized TechId getTechId(String key)
  {
    return _techIds.get(key);
  }
}
