/*
 * Stand-in for the IDE's extension API (not served by any registry): a hook that turns each
 * of its elements into a HashStructure and tells its listeners.
 */
package oracle.ide.extension;

import java.util.ArrayList;
import java.util.List;

import javax.ide.extension.ElementEndContext;
import javax.ide.extension.ElementStartContext;
import javax.ide.extension.ExtensionHook;

import oracle.ide.ExtensionRegistry;
import oracle.ide.xml.XMLUtil;
import oracle.javatools.data.HashStructure;
import oracle.javatools.data.ListStructure;

import org.w3c.dom.Element;

/**
 * An element becomes a structure holding its child elements by name (one as a structure,
 * repeated ones as a ListStructure in document order), its text under #text and the id of
 * the declaring extension under #__extension-id. The hook keeps the combined structure of all
 * its elements so far.
 */
public abstract class HashStructureHook extends ExtensionHook
{
  private static final String EXTENSION_ID = "#__extension-id";
  private static final String TEXT = "#text";
  private static final String ELEMENT_HASH = HashStructureHook.class.getName();

  private final HashStructure _combined = HashStructure.newInstance();
  private final List<HashStructureHookListener> _listeners = new ArrayList<HashStructureHookListener>();

  @Override
  public void start(ElementStartContext context)
  {
    Element element = ((ExtensionRegistry.Context)context).getElement();
    context.getScopeData().put(ELEMENT_HASH, toHashStructure(element, context.getExtension().getID()));
  }

  @Override
  public void end(ElementEndContext context)
  {
    HashStructure hash = (HashStructure)context.getScopeData().get(ELEMENT_HASH);
    for (String key : hash.keySet())
    {
      if (!key.startsWith("#"))
      {
        for (Object item : hash.getAsList(key))
          add(_combined, key, (HashStructure)item);
      }
    }
    HashStructureHookEvent event = new HashStructureHookEvent(this, _combined, hash);
    for (HashStructureHookListener listener : new ArrayList<HashStructureHookListener>(_listeners))
      listener.elementVisited(event);
  }

  /**
   * The listener gets the combined structure at once, then each later element.
   */
  public void addHashStructureHookListener(HashStructureHookListener listener)
  {
    _listeners.add(listener);
    listener.listenerAttached(new HashStructureHookEvent(this, _combined, null));
  }

  public static String getExtensionId(HashStructure hash)
  {
    return hash.getString(EXTENSION_ID);
  }

  private static HashStructure toHashStructure(Element element, String extensionId)
  {
    HashStructure hash = HashStructure.newInstance();
    hash.putString(EXTENSION_ID, extensionId);
    List<Element> children = XMLUtil.childElements(element);
    for (Element child : children)
      add(hash, child.getLocalName(), toHashStructure(child, extensionId));
    String text = element.getTextContent().trim();
    if (children.isEmpty() && !text.isEmpty())
      hash.putString(TEXT, text);
    return hash;
  }

  /**
   * Puts the child under the key, turning the entry into a list when the key repeats.
   */
  private static void add(HashStructure hash, String key, HashStructure child)
  {
    HashStructure single = hash.getHashStructure(key);
    if (single != null)
    {
      hash.remove(key);
      hash.getOrCreateListStructure(key).add(single);
    }
    ListStructure list = hash.getListStructure(key);
    if (list != null)
      list.add(child);
    else
      hash.putHashStructure(key, child);
  }
}
