/*
 * Checks that the template message bundle fills the URL into its load-failure message. In English
 * this goes through TemplateArb.format; in Japanese it goes through a bundle loaded with the
 * class-format translation control.
 */
package oracle.jdeveloper.template;

import static org.junit.Assert.assertEquals;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.ide.util.ArrayResourceBundle;
import oracle.javatools.util.TranslationControl;

import org.junit.Test;

/**
 * Messages in English and Japanese.
 */
public class MessagesTest
{
  @Test
  public void messagesAreFilledInEnglishAndJapanese()
  {
    // This sets the JVM-wide default locale, which also affects any test that runs later in the
    // same JVM.
    Locale.setDefault(Locale.ENGLISH);
    assertEquals("Cannot load Templates from /a/b.xml",
                 TemplateArb.format(TemplateArb.CANNOT_LOAD_TEMPLATEDATA, "/a/b.xml"));
    ArrayResourceBundle ja = (ArrayResourceBundle)ResourceBundle.getBundle(
      TemplateArb.class.getName(), Locale.JAPANESE, TranslationControl.getClassFormatTranslationControl());
    assertEquals("/a/b.xmlからテンプレートをロードできません",
                 ja.formatImpl(TemplateArb_ja.CANNOT_LOAD_TEMPLATEDATA, "/a/b.xml"));
  }
}
