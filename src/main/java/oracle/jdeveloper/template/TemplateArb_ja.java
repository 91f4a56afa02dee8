/*
 * Japanese bundle variant, keeping index 0 and its ${0} placeholder aligned with the default
 * table.
 */
package oracle.jdeveloper.template;

import oracle.ide.util.ArrayResourceBundle;

public final class TemplateArb_ja extends ArrayResourceBundle {
  public static final int CANNOT_LOAD_TEMPLATEDATA = 0;

  protected Object[] getContents() {
    return contents;
  }

  static private final Object[] contents =
    {"${0}からテンプレートをロードできません"};
}
