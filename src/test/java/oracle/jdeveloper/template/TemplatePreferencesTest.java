/*
 * Checks how TemplatePreferences keeps template data URLs in the IDE preferences: adding,
 * removing, replacing and clearing them. It also checks that a second instance over the same
 * preferences sees the same list.
 */
package oracle.jdeveloper.template;

import static org.junit.Assert.assertEquals;

import java.net.URL;
import java.util.Arrays;
import java.util.Collections;

import oracle.ide.config.Preferences;

import org.junit.Test;

/**
 * Template-data URLs kept in the IDE preferences.
 */
public class TemplatePreferencesTest
{
  @Test
  public void urlsAreAddedRemovedSetAndCleared() throws Exception
  {
    URL a = new URL("file:/shared/a.xml");
    URL b = new URL("file:/shared/b.xml");
    TemplatePreferences prefs = TemplatePreferences.getInstance(Preferences.getPreferences());
    prefs.addTemplateDataURL(a);
    prefs.addTemplateDataURL(b);
    prefs.addTemplateDataURL(a);
    // After the adds the list is a, b, a; removing a drops only the first entry, leaving b, a, so
    // a duplicate add keeps a second entry.
    prefs.removeTemplateDataURL(a);
    assertEquals(Arrays.asList(b, a), TemplatePreferences.getInstance(Preferences.getPreferences()).getTemplateDataURLs());

    prefs.setTemplateDataURLs(Arrays.asList(a));
    assertEquals(Arrays.asList(a), prefs.getTemplateDataURLs());
    prefs.clearURLs();
    assertEquals(Collections.emptyList(), prefs.getTemplateDataURLs());
  }
}
