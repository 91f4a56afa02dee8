/*
 * Plain stand-in for the IDE's New Gallery (the host program is not rebuilt): keeps the
 * registered items.
 */
package oracle.ide.gallery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GalleryManager
{
  private static final GalleryManager _instance = new GalleryManager();

  private final List<ElementInfo> _elements = new ArrayList<ElementInfo>();

  public static GalleryManager getGalleryManager()
  {
    return _instance;
  }

  public void registerGalleryElement(ElementInfo info)
  {
    _elements.add(info);
  }

  public void unregisterGalleryElement(ElementInfo info)
  {
    _elements.remove(info);
  }

  /**
   * Stand-in only: the registered items, in the order they came.
   */
  public List<ElementInfo> getGalleryElements()
  {
    return Collections.unmodifiableList(_elements);
  }
}
