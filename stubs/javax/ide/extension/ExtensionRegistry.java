/*
 * Stand-in for the IDE's extension API (not served by any registry): the one registry is
 * oracle.ide.ExtensionRegistry.
 */
package javax.ide.extension;

import java.util.HashMap;
import java.util.Map;

public abstract class ExtensionRegistry
{
  protected final Map<ElementName, ExtensionHook> _hooks = new HashMap<ElementName, ExtensionHook>();

  public static ExtensionRegistry getExtensionRegistry()
  {
    return oracle.ide.ExtensionRegistry.getOracleRegistry();
  }

  public ExtensionHook getHook(ElementName name)
  {
    return _hooks.get(name);
  }
}
