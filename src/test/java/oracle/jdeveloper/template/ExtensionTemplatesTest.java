/*
 * Checks templates declared in template-hook elements of the test manifest: the fields read from
 * each element, the validity rules, and the registration counts. A log recorder is attached before
 * IdeStart.load so that warnings issued while loading are captured. The manager is read once and
 * shared by the tests, which look templates up by id in its default template data.
 */
package oracle.jdeveloper.template;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

import start.IdeStart;

/**
 * Templates declared in template-hook elements of a manifest.
 */
public class ExtensionTemplatesTest
{
  private static RecordedLog _log;
  private static TemplateManager _manager;

  @BeforeClass
  public static void start() throws Exception
  {
    // Must come before load: a handler attached later would miss the warnings issued while the
    // manifest is read.
    _log = RecordedLog.of(TemplateManager.class.getName());
    IdeStart.load("src/test/resources/templates.xml");
    _manager = TemplateManager.getInstance();
  }

  private static AbstractTemplate template(String id)
  {
    return _manager.getDefaultTemplateData().getTemplateById(id);
  }

  @Test
  public void templatesHaveTheFieldsOfTheirElements()
  {
    ProjectTemplate java = (ProjectTemplate)template("proj.java");
    assertEquals("Java Project", java.getName());
    assertEquals("Java sources", java.getDescription());
    assertEquals("A Java project", java.getToolTipText());
    assertEquals("/oracle/javatools/icons/project.png", java.getIconFile());
    assertEquals("com.example", java.getPackageName());
    assertEquals("General", java.getGalleryFolder());
    assertTrue(java.isUnsorted());
    assertEquals("JavaProject", java.getContainerName());
    // assertArrayEquals compares element by element, so the key order Java, HTML must also match.
    assertArrayEquals(new String[] { "Java", "HTML" }, java.getTechnologyScope().getTechnologyKeys());
    assertEquals("com.example.Listener", java.getCreationListenerClassName());
    assertEquals("jar", java.getDeploymentProfile());
    assertEquals("test.templates", java.getOwningExtensionId());
    assertTrue(java.isValid());
    // The default template data and the manager's own lookup are expected to return the same
    // instance, not an equal copy.
    assertSame(java, ((TemplateManagerImpl)_manager).getTemplateById("proj.java"));

    // proj.web carries two profiles, war first with the name format web-${0}, then jar.
    TemplateProfileInfo[] profiles = template("proj.web").getDeploymentProfiles();
    assertEquals(2, profiles.length);
    assertEquals("war", profiles[0].getProfileId());
    assertEquals("web-${0}", profiles[0].getProfileNameFormat());
    assertEquals("jar", profiles[1].getProfileId());
    assertTrue(((ProjectTemplate)template("proj.excluded")).isExcludeFromGallery());

    ApplicationTemplate app = (ApplicationTemplate)template("app.web");
    assertEquals("WebApp", app.getContainerName());
    assertEquals(Arrays.asList("web", "common"), app.getAddonPageGroups());
    assertEquals(2, app.getProjectTemplates().size());
    // The nested project keeps proj.java's id and name but has its own container name, Model,
    // where the top-level proj.java has JavaProject.
    ProjectTemplate nested = app.getProjectTemplates().get(0);
    assertEquals("proj.java", nested.getTemplateId());
    assertEquals("Java Project", nested.getName());
    assertEquals("Model", nested.getContainerName());
    assertTrue(app.isValid());
  }

  @Test
  public void unknownTechnologyOrProfileMakesATemplateInvalid()
  {
    assertFalse(template("proj.badtech").isValid());
    assertFalse(template("proj.badprofile").isValid());
    // app.broken is expected to be invalid as well.
    assertFalse(template("app.broken").isValid());
  }

  @Test
  public void templateWithoutIdIsLoggedAndTheOthersRegister()
  {
    assertSame(_manager, TemplateManager.getInstance());
    // The element without an id is logged instead of registered, and six project and three
    // application templates remain.
    assertEquals(6, _manager.getProjectTemplates().size());
    assertEquals(3, _manager.getApplicationTemplates().size());
    // RecordedLog stores each entry as its level, a space, then the message, hence the WARNING
    // prefix.
    assertTrue(_log.messages.contains("WARNING Could not create template from hash"));
  }
}
