/*
 * Stand-in for the IDE's extension API (not served by any registry).
 */
package javax.ide.extension;

import java.util.Map;
import java.util.logging.Logger;

public interface ElementContext
{
  /**
   * Data put here by an element is seen by the elements nested in it.
   */
  Map getScopeData();

  Extension getExtension();

  Logger getLogger();
}
