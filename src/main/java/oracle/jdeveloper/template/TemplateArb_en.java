/*
 * English bundle variant with the same single entry at index 0 as the default table.
 */
package oracle.jdeveloper.template;

import oracle.ide.util.ArrayResourceBundle;

public final class TemplateArb_en extends ArrayResourceBundle {
  public static final int CANNOT_LOAD_TEMPLATEDATA = 0;

  protected Object[] getContents() {
    return contents;
  }

  static private final Object[] contents = {"Cannot load Templates from ${0}"};
}
