/*
 * Checks saving and loading template data files, both directly through DefaultTemplateData and
 * through the manager, along with the manager's add, remove and clear rules. One helper builds a
 * project template with a technology scope. Another builds a data set holding that project and an
 * application template that nests it. Each test writes its own file names into a temporary folder
 * shared by the class. The manager tests share the singleton from getInstance, so each one begins
 * with clear.
 */
package oracle.jdeveloper.template;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Arrays;

import oracle.ide.model.TechnologyScope;
import oracle.javatools.data.HashStructure;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import start.IdeStart;

/**
 * Template data saved to files and loaded back, by DefaultTemplateData and by the manager.
 */
public class TemplateDataFilesTest
{
  @ClassRule
  public static TemporaryFolder _folder = new TemporaryFolder();

  @BeforeClass
  public static void start() throws Exception
  {
    IdeStart.load("src/test/resources/templates.xml");
  }

  private static URL url(String name) throws IOException
  {
    return new File(_folder.getRoot(), name).toURI().toURL();
  }

  /**
   * The name is "Project " plus the id, so the loaded name can be checked; for example, id "#Web
   * project" gives "Project #Web project".
   */
  private static ProjectTemplate project(String id, String... technologyKeys)
  {
    ProjectTemplate project = new ProjectTemplate();
    project.setTemplateId(id);
    project.setName("Project " + id);
    TechnologyScope scope = new TechnologyScope();
    scope.setTechnologyKeys(technologyKeys);
    project.setTechnologyScope(scope);
    return project;
  }

  /**
   * Template data with a project template and an application template holding it.
   */
  private static DefaultTemplateData templateData(URL url, String prefix)
  {
    DefaultTemplateData data = new DefaultTemplateData(url);
    // The same project is added as a top-level template and also as the app's nested project, so
    // after loading it can be found both by id and inside the app.
    ProjectTemplate project = project(prefix + " project", "Java", "HTML");
    project.setDeploymentProfile("jar");
    data.addTemplate(project);
    ApplicationTemplate app = new ApplicationTemplate();
    app.setTemplateId(prefix + " app");
    app.addProjectTemplate(project);
    // The format ${0}-web must come back unchanged after the save and load.
    TemplateProfileInfo profile = new TemplateProfileInfo(HashStructure.newInstance());
    profile.setProfileId("war");
    profile.setProfileNameFormat("${0}-web");
    app.setDeploymentProfiles(new TemplateProfileInfo[] { profile });
    data.addTemplate(app);
    return data;
  }

  @Test
  public void savedTemplateDataLoadsBackTheSameTemplates() throws Exception
  {
    URL url = url("data.xml");
    DefaultTemplateData.save(templateData(url, "#Web"), url);
    DefaultTemplateData loaded = DefaultTemplateData.load(url);

    // A freshly loaded set starts clean; renaming one of its templates afterwards marks the set
    // dirty, so changes made through a template reach the data that holds it.
    assertFalse(loaded.isDirty());
    assertEquals(url, loaded.getURL());
    ProjectTemplate project = (ProjectTemplate)loaded.getTemplateById("#Web project");
    assertArrayEquals(new String[] { "Java", "HTML" }, project.getTechnologyScope().getTechnologyKeys());
    assertEquals("jar", project.getDeploymentProfile());
    // getTemplateByClass filters by type; index 0 is the single application template saved above.
    ApplicationTemplate app = loaded.getTemplateByClass(ApplicationTemplate.class).get(0);
    assertEquals("#Web app", app.getTemplateId());
    assertEquals("#Web project", app.getProjectTemplates().get(0).getTemplateId());
    assertEquals("Project #Web project", app.getProjectTemplates().get(0).getName());
    assertEquals("${0}-web", app.getDeploymentProfiles()[0].getProfileNameFormat());

    project.setName("Changed");
    assertTrue(loaded.isDirty());
  }

  @Test
  public void managerSavesLoadsAndClearsItsTemplateData() throws Exception
  {
    TemplateManager manager = TemplateManager.getInstance();
    // The singleton still holds data from the class setup and from other tests, so this test
    // starts by clearing it.
    manager.clear();
    DefaultTemplateData first = templateData(url("first.xml"), "first");
    manager.addTemplateData(first);
    manager.addTemplateData(templateData(url("second.xml"), "second"));
    assertSame(first, manager.getTemplateData(url("first.xml")));
    // Added data is expected to be parented to the manager's default template data.
    assertSame(manager.getDefaultTemplateData(), first.getParent());

    manager.save(url("all.xml"));
    manager.clear();
    // clear leaves exactly one template data set in the manager.
    assertEquals(1, manager.getAllTemplateData().size());
    manager.load(url("all.xml"));
    // The count goes from 1 to 3: the set that clear left plus the two sets saved in all.xml,
    // first and second.
    assertEquals(3, manager.getAllTemplateData().size());
    assertEquals(1, manager.findTemplateById("second app").size());
    // The set is found again by the URL it was created with, and it still holds the nested
    // application template.
    assertTrue(manager.getTemplateData(url("second.xml")).findTemplateById("second app") instanceof ApplicationTemplate);

    // Removal works by URL or by the data object; both return the removed set, and afterwards the
    // URL no longer resolves.
    TemplateData removed = manager.removeTemplateData(url("first.xml"));
    assertEquals(url("first.xml"), removed.getURL());
    TemplateData second = manager.getTemplateData(url("second.xml"));
    assertSame(second, manager.removeTemplateData(second));
    assertNull(manager.getTemplateData(url("second.xml")));
  }

  @Test
  public void nullOrDuplicateURLIsRefused() throws Exception
  {
    TemplateManager manager = TemplateManager.getInstance();
    manager.clear();
    manager.addTemplateData(new DefaultTemplateData(url("one.xml")));
    // Arrays.asList accepts a null element. Both the null URL and the URL already added are
    // expected to be refused with IllegalArgumentException.
    for (URL url : Arrays.asList(null, url("one.xml")))
    {
      try
      {
        manager.addTemplateData(new DefaultTemplateData(url));
        fail("refused: " + url);
      }
      catch (IllegalArgumentException e)
      {
      }
    }
    // Two sets remain, the one that clear left and one.xml, so neither refused add changed the
    // list.
    assertEquals(2, manager.getAllTemplateData().size());
  }

  @Test
  public void templateRegistersFromItsHashStructure()
  {
    // getData exposes the template's backing HashStructure; registering that structure is expected
    // to recreate a valid ProjectTemplate with the same id in the default data.
    HashStructure hash = project("hashed", "Java").getData();
    TemplateManager.getInstance().registerTemplate(hash);
    AbstractTemplate registered = TemplateManager.getInstance().getDefaultTemplateData().getTemplateById("hashed");
    assertTrue(registered instanceof ProjectTemplate);
    assertTrue(registered.isValid());
  }
}
