/*
 * Stand-in for the IDE's extension API (not served by any registry).
 */
package oracle.ide.extension;

import oracle.javatools.data.HashStructure;

public final class HashStructureHookEvent
{
  private final HashStructureHook _hook;
  private final HashStructure _combined;
  private final HashStructure _newElement;

  public HashStructureHookEvent(HashStructureHook hook, HashStructure combined, HashStructure newElement)
  {
    _hook = hook;
    _combined = combined;
    _newElement = newElement;
  }

  public HashStructureHook getHashStructureHook()
  {
    return _hook;
  }

  public HashStructure getCombinedHashStructure()
  {
    return _combined;
  }

  /**
   * The structure of the element just visited; null when the listener is attached.
   */
  public HashStructure getNewElementHashStructure()
  {
    return _newElement;
  }
}
