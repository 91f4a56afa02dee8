/*
 * Stand-in for the IDE's data library (not served by any registry).
 */
package oracle.javatools.util;

import java.util.ResourceBundle;

public final class TranslationControl
{
  private TranslationControl()
  {
  }

  /**
   * A control that finds resource bundles only as classes, such as Bundle_en or Bundle_ja.
   */
  public static ResourceBundle.Control getClassFormatTranslationControl()
  {
    return ResourceBundle.Control.getControl(ResourceBundle.Control.FORMAT_CLASS);
  }
}
