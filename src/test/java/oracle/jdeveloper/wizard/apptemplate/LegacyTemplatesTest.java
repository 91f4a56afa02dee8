/*
 * Loads a manifest with application templates in the older application-templates-hook form and
 * checks the resulting application and project templates in the default template data. A log
 * recorder is attached before loading to catch the duplicate id warning.
 */
package oracle.jdeveloper.wizard.apptemplate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import oracle.jdeveloper.template.ApplicationTemplate;
import oracle.jdeveloper.template.DefaultTemplateData;
import oracle.jdeveloper.template.ProjectTemplate;
import oracle.jdeveloper.template.RecordedLog;
import oracle.jdeveloper.template.TemplateManager;

import org.junit.Test;

import start.IdeStart;

/**
 * Application templates of the older application-templates-hook.
 */
public class LegacyTemplatesTest
{
  @Test
  public void legacyTemplatesRegisterUnlessTheirIdIsTaken() throws Exception
  {
    RecordedLog log = RecordedLog.of(TemplateManager.class.getName());
    IdeStart.load("src/test/resources/legacy.xml");
    DefaultTemplateData data = TemplateManager.getInstance().getDefaultTemplateData();

    ApplicationTemplate app = (ApplicationTemplate)data.getTemplateById("#Fusion");
    assertEquals("A layered application", app.getDescription());
    assertEquals(2, app.getProjectTemplates().size());

    ProjectTemplate model = (ProjectTemplate)data.getTemplateById("#Model_ADF_Java");
    assertEquals("Model", model.getName());
    assertEquals("ModelProject", model.getContainerName());
    assertEquals("model", model.getPackageName());
    // The order is asserted exactly: ADF before Java.
    assertArrayEquals(new String[] { "ADF", "Java" }, model.getTechnologyScope().getTechnologyKeys());

    // #Views_Java is declared in both forms. The name shows the template-hook version is kept, and
    // the other is logged as a duplicate.
    assertEquals("Views from the template hook", data.getTemplateById("#Views_Java").getName());
    assertTrue(log.messages.contains("WARNING Duplicate template id #Views_Java"));
  }
}
