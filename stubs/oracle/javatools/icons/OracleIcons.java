/*
 * Stand-in for the IDE's icon library (not served by any registry): the images beside this
 * file are blank placeholders.
 */
package oracle.javatools.icons;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class OracleIcons
{
  private OracleIcons()
  {
  }

  /**
   * The icon of the given file name beside this class, or null when there is none.
   */
  public static Icon getIcon(String name)
  {
    URL url = OracleIcons.class.getResource(name);
    return url == null ? null : new ImageIcon(url);
  }
}
