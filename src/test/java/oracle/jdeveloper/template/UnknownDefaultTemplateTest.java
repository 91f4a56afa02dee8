/*
 * Loads the manifest with a role file that names a default application template id no template
 * has. It checks that no template becomes default and that exactly one warning is logged.
 */
package oracle.jdeveloper.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;

import org.junit.Test;

import start.IdeStart;

/**
 * A role file that names no known application template.
 */
public class UnknownDefaultTemplateTest
{
  @Test
  public void unknownDefaultTemplateIdIsWarned() throws Exception
  {
    // Attached to the registrar's logger before loading; the log must end up holding that single
    // warning and nothing else.
    RecordedLog log = RecordedLog.of(TemplateRegistrar.class.getName());
    IdeStart.load("src/test/resources/templates.xml", "src/test/resources/role-unknown.xml");
    for (AbstractTemplate t : TemplateManager.getInstance().getAllTemplates())
      assertFalse(t.isDefaultTemplate());
    assertEquals(Arrays.asList("WARNING No application template found with id app.none"), log.messages);
  }
}
