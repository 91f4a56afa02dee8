/*
 * Plain stand-in for the IDE's New Gallery: a provider declared in a manifest registers its
 * items when the gallery opens.
 */
package oracle.ide.gallery;

public abstract class GalleryProvider
{
  public GalleryProvider()
  {
  }

  public abstract void registerElementInfos(GalleryManager galleryManager);
}
