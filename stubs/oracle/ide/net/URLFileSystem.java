/*
 * Stand-in for the IDE's URL file system (not served by any registry): file: URLs only.
 */
package oracle.ide.net;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;

public final class URLFileSystem
{
  private URLFileSystem()
  {
  }

  public static boolean isDirectoryPath(URL url)
  {
    return url.getPath().endsWith("/");
  }

  /**
   * The folder holding the URL's file or folder; null at the root.
   */
  public static URL getParent(URL url)
  {
    String path = url.getPath();
    if (path.endsWith("/"))
      path = path.substring(0, path.length() - 1);
    int slash = path.lastIndexOf('/');
    return slash < 0 ? null : URLFactory.newURL(url, path.substring(0, slash + 1));
  }

  public static boolean exists(URL url)
  {
    File file = toFile(url);
    return file != null && file.exists();
  }

  public static String getPlatformPathName(URL url)
  {
    File file = toFile(url);
    return file == null ? url.toExternalForm() : file.getPath();
  }

  private static File toFile(URL url)
  {
    try
    {
      return "file".equals(url.getProtocol()) ? new File(url.toURI()) : null;
    }
    catch (URISyntaxException | IllegalArgumentException e)
    {
      return null;
    }
  }
}
