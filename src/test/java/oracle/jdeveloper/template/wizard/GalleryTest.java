/*
 * Loads the manifest and the role file, opens the New Gallery through IdeStart, and checks the
 * gallery items made for the valid templates. Each item is reduced to its path joined with
 * slashes, followed by its id.
 */
package oracle.jdeveloper.template.wizard;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import oracle.ide.gallery.ElementInfo;
import oracle.ide.gallery.GalleryManager;

import org.junit.Test;

import start.IdeStart;

/**
 * Gallery items of the valid templates, with a default template defined.
 */
public class GalleryTest
{
  private static List<String> items()
  {
    List<String> items = new ArrayList<String>();
    for (ElementInfo info : GalleryManager.getGalleryManager().getGalleryElements())
      items.add(String.join("/", info.getPath()) + " " + info.getId());
    return items;
  }

  @Test
  public void validTemplatesGetItemsAndASecondOpeningReplacesThem() throws Exception
  {
    IdeStart.load("src/test/resources/templates.xml", "src/test/resources/role.xml");
    IdeStart.openGallery();
    List<String> expected = Arrays.asList("Web app.web", "General app.web", "General/Applications app.web",
                                          "General/Applications app.plain",
                                          "General proj.java", "General/Projects proj.java",
                                          "Web proj.web", "General proj.web", "General/Projects proj.web");
    List<String> items = items();
    // Both the size and the set are compared: the set ignores order, and the size check catches
    // duplicates that the set would hide.
    assertEquals(expected.size(), items.size());
    assertEquals(new HashSet<String>(expected), new HashSet<String>(items));

    // Opening the gallery again must replace the items rather than add to them, so the count stays
    // at nine.
    IdeStart.openGallery();
    assertEquals(expected.size(), items().size());
  }
}
