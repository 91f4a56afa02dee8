/*
 * Plain stand-in for the IDE's deployment gallery (the host program is not rebuilt): knows
 * the deployment profile types that the loaded manifests declare.
 */
package oracle.jdevimpl.deploy.dt.gallery;

import java.util.HashSet;
import java.util.Set;

import oracle.ide.gallery.ElementInfo;

public final class ProfileElementsProvider
{
  private static final Set<String> _profileTypes = new HashSet<String>();

  private ProfileElementsProvider()
  {
  }

  /**
   * Stand-in only: declares a deployment profile type.
   */
  public static synchronized void register(String profileId)
  {
    _profileTypes.add(profileId);
  }

  /**
   * The gallery item of a declared profile type, or null for an unknown one.
   */
  public static synchronized ElementInfo getGalleryElementInfo(String profileId)
  {
    if (!_profileTypes.contains(profileId))
      return null;
    ElementInfo info = new ElementInfo();
    info.setId(profileId);
    return info;
  }
}
