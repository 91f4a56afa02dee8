/*
 * Checks that add-on pages from the test manifest are attached to application templates according
 * to the groups those templates name, and that each page's fields and created panel come through.
 * Class setup loads the manifest once through IdeStart.load and keeps the manager. The helpers
 * look up an application template by id in the manager's default template data and read its add-on
 * page list. The tests then compare page ids, locations, labels, titles and the pages that get
 * created.
 */
package oracle.jdeveloper.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JPanel;

import oracle.jdeveloper.template.AddonPageTemplate.PageLocation;

import org.junit.BeforeClass;
import org.junit.Test;

import start.IdeStart;

/**
 * Add-on pages attached to the application templates that name their group.
 */
public class AddonPagesTest
{
  /**
   * Page class that the manifest can name; the test casts the created page to this type and reads
   * its group back, which shows the page was given the group "web".
   */
  public static class GroupPage extends JPanel implements AddonPage
  {
    private String _group;

    public void setAddonGroup(String group)
    {
      _group = group;
    }

    public String getAddonGroup()
    {
      return _group;
    }
  }

  /**
   * Shared by every test and set once in start, which runs before any of them.
   */
  private static TemplateManager _manager;

  @BeforeClass
  public static void start() throws Exception
  {
    IdeStart.load("src/test/resources/templates.xml");
    _manager = TemplateManager.getInstance();
  }

  private static List<AddonPageTemplate> pages(String templateId)
  {
    return ((ApplicationTemplate)_manager.getDefaultTemplateData().getTemplateById(templateId)).getAddonPages();
  }

  private static List<String> pageIds(String templateId)
  {
    List<String> ids = new ArrayList<String>();
    // getAddonPages may return null, as IdeStart.print also allows; a null list gives an empty id
    // list, so app.broken compares equal to an empty list in either case.
    if (pages(templateId) != null)
    {
      for (AddonPageTemplate page : pages(templateId))
        ids.add(page.getPageId());
    }
    return ids;
  }

  @Test
  public void pagesAreAttachedByGroupAndBuiltThroughTheExtension()
  {
    assertEquals(Arrays.asList("page.web", "page.common", "page.missing"), pageIds("app.web"));
    assertEquals(Arrays.asList("page.common", "page.missing"), pageIds("app.plain"));
    assertEquals(Arrays.asList(), pageIds("app.broken"));

    // Index 0 is page.web, following the order asserted above.
    AddonPageTemplate web = pages("app.web").get(0);
    assertEquals(PageLocation.BEGINNING, web.getLocation());
    assertEquals("Web", web.getLabel());
    assertEquals("Web Options", web.getTitle());
    GroupPage page = (GroupPage)web.createPage();
    assertEquals("web", page.getAddonGroup());
  }

  @Test
  public void unknownLocationIsDefaultAndUnknownClassGivesNoPage()
  {
    List<AddonPageTemplate> pages = pages("app.plain");
    assertEquals(PageLocation.DEFAULT, pages.get(0).getLocation());
    assertTrue(pages.get(0).createPage() instanceof JPanel);
    assertEquals(PageLocation.DEFAULT, pages.get(1).getLocation());
    // page.missing names a class that cannot be loaded, and createPage is expected to return null
    // for it rather than throw.
    assertNull(pages.get(1).createPage());
  }
}
