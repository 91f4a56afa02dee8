/*
 * Default string table for template messages. The static accessors delegate to the bundle that
 * ResourceBundle resolves for the current locale, so locale classes such as TemplateArb_ja supply
 * the text whenever they match.
 */
package oracle.jdeveloper.template;

import java.util.ResourceBundle;

import oracle.ide.util.ArrayResourceBundle;
import oracle.javatools.util.TranslationControl;

public final class TemplateArb extends ArrayResourceBundle {
  /**
   * Looked up by this class's own name with a control that loads class-format bundles, so the
   * locale-specific subclasses are picked up.
   */
  private static final ArrayResourceBundle resources = 
    ( ArrayResourceBundle )ResourceBundle.getBundle( 
      TemplateArb.class.getName(), 
      TranslationControl.getClassFormatTranslationControl() );

  /**
   * Must equal the position of the message within contents.
   */
  public static final int CANNOT_LOAD_TEMPLATEDATA = 0;

  public static final ArrayResourceBundle getInstance() {
    return resources;
  }

  protected Object[] getContents() {
    return contents;
  }

  public static String getString(int key) {
    return resources.getStringImpl(key);
  }

  public static char getChar(int key) {
    return resources.getCharImpl(key);
  }

  public static Integer getInteger(int key) {
    return resources.getIntegerImpl(key);
  }

  /**
   * Default-language entries, whose order must match the index constants.
   */
  static private final Object[] contents = {"Cannot load Templates from ${0}"};
  
  /**
   * Passes the index and arguments to the resolved bundle's formatImpl, so the localized text for
   * that index is used.
   */
  public static String format(int index, Object[] params) {
    return resources.formatImpl(index, params);
  }

  public static String format(int index, Object param1) {
    return resources.formatImpl(index, param1);
  }

  public static String format(int index, Object param1, Object param2) {
    return resources.formatImpl(index, param1, param2);
  }

  public static String format(int index, Object param1, Object param2, Object param3) {
    return resources.formatImpl(index, param1, param2, param3);
  }
}
