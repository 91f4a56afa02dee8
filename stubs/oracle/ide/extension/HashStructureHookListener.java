/*
 * Stand-in for the IDE's extension API (not served by any registry).
 */
package oracle.ide.extension;

public interface HashStructureHookListener
{
  /**
   * Called once, when the listener is added, with the hook's combined structure.
   */
  void listenerAttached(HashStructureHookEvent e);

  /**
   * Called for each element that the hook receives after the listener was added.
   */
  void elementVisited(HashStructureHookEvent e);
}
