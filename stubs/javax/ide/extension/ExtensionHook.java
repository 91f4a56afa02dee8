/*
 * Stand-in for the IDE's extension API (not served by any registry): the visitor of a hook
 * element, created once by the registry.
 */
package javax.ide.extension;

public abstract class ExtensionHook extends ElementVisitor
{
}
