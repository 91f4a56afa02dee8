/*
 * Loads the test manifest together with a role file and checks that the role file's default
 * template id reaches TemplateCustomizationHook. It also checks that this id makes app.web and its
 * two project templates, proj.java and proj.web, default, while every other template stays
 * non-default and none is unsorted.
 */
package oracle.jdeveloper.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import start.IdeStart;

/**
 * The default template named in a role file; the same element in a manifest is ignored.
 */
public class DefaultTemplateTest
{
  private static TemplateManager _manager;

  @BeforeClass
  public static void start() throws Exception
  {
    IdeStart.load("src/test/resources/templates.xml", "src/test/resources/role.xml");
    _manager = TemplateManager.getInstance();
  }

  @Test
  public void roleFileMakesTheTemplateAndItsProjectsDefault()
  {
    assertEquals("app.web", TemplateCustomizationHook.get().getDefaultTemplateId());
    for (AbstractTemplate t : _manager.getAllTemplates())
    {
      boolean isDefault = t.getTemplateId().equals("app.web") || t.getTemplateId().equals("proj.java") ||
                          t.getTemplateId().equals("proj.web");
      // The template id is passed as the assertion message, so a failure names the template.
      assertEquals(t.getTemplateId(), isDefault, t.isDefaultTemplate());
      assertFalse(t.getTemplateId(), t.isUnsorted());
    }
  }
}
