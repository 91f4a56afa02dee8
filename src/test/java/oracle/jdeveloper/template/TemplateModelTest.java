/*
 * Exercises rules the template classes keep on their own: the deployment profile fields, sort
 * order, tool tip and icon fallbacks, how an application template's project list stays in step
 * with its stored HashStructure, and technology scope round trips. Setup loads the test manifest
 * once, and most tests build templates directly with the small project helper. The ids helper
 * reads ids from either template objects or raw stored structures, so the two views can be
 * compared side by side.
 */
package oracle.jdeveloper.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.ImageIcon;

import oracle.ide.model.TechnologyScope;
import oracle.javatools.data.HashStructure;

import org.junit.BeforeClass;
import org.junit.Test;

import start.IdeStart;

/**
 * The template model's own rules.
 */
public class TemplateModelTest
{
  @BeforeClass
  public static void start() throws Exception
  {
    IdeStart.load("src/test/resources/templates.xml");
  }

  private static ProjectTemplate project(String id, String name)
  {
    ProjectTemplate project = new ProjectTemplate();
    project.setTemplateId(id);
    project.setName(name);
    return project;
  }

  private static List<String> ids(List<?> templates)
  {
    List<String> ids = new ArrayList<String>();
    for (Object t : templates)
      ids.add(t instanceof HashStructure ? AbstractTemplate.getTemplateId((HashStructure)t) : ((AbstractTemplate)t).getTemplateId());
    return ids;
  }

  @Test
  public void singleProfileAndProfileListReplaceEachOther()
  {
    ProjectTemplate t = new ProjectTemplate();
    t.setDeploymentProfile("jar");
    // A single profile shows up as a one-element profile list with no name format.
    assertEquals("jar", t.getDeploymentProfiles()[0].getProfileId());
    assertNull(t.getDeploymentProfiles()[0].getProfileNameFormat());

    TemplateProfileInfo war = new TemplateProfileInfo(HashStructure.newInstance());
    war.setProfileId("war");
    // Setting a list clears the single profile. Setting the single profile again removes the
    // stored list key, so only one form is kept at a time. Setting null leaves no profiles at all.
    t.setDeploymentProfiles(new TemplateProfileInfo[] { war });
    assertNull(t.getDeploymentProfile());
    assertEquals("war", t.getDeploymentProfiles()[0].getProfileId());

    t.setDeploymentProfile("jar");
    assertEquals(1, t.getDeploymentProfiles().length);
    assertFalse(t.getData().containsKey(AbstractTemplate.DEPLOYMENT_PROFILES));
    t.setDeploymentProfile(null);
    assertEquals(0, t.getDeploymentProfiles().length);
  }

  @Test
  public void unsortedComeFirstThenNamesIgnoringCase()
  {
    ProjectTemplate unsorted = project("z", "Zed");
    unsorted.setUnsorted(true);
    List<AbstractTemplate> list = new ArrayList<AbstractTemplate>(
      Arrays.asList(project("g", "Gamma"), project("b", "beta"), unsorted));
    // Natural order puts unsorted templates first, then sorts names ignoring case: Zed (unsorted),
    // beta, Gamma.
    Collections.sort(list);
    assertEquals(Arrays.asList("z", "b", "g"), ids(list));
    // NAME_COMPARATOR gives Gamma, Zed, beta. This matches a case-sensitive comparison of names,
    // in which the unsorted flag plays no part.
    list.sort(AbstractTemplate.NAME_COMPARATOR);
    assertEquals(Arrays.asList("g", "z", "b"), ids(list));
  }

  @Test
  public void toolTipFallsBackToTheName()
  {
    ProjectTemplate t = project("p", "Plain");
    assertEquals("Plain", t.getToolTipText());
    t.setToolTipText("Tip");
    assertEquals("Tip", t.getToolTipText());
  }

  @Test
  public void iconComesFromAURLAResourceOrTheDefault()
  {
    String resource = "/oracle/javatools/icons/application.png";
    URL url = getClass().getResource(resource);
    ProjectTemplate t = new ProjectTemplate();
    // The URL's external form and a class-path resource path both resolve to the same icon, whose
    // ImageIcon description is that URL. A path with no resource behind it falls back to the
    // type's default icon: project.png for projects and application.png for applications.
    t.setIconFile(url.toExternalForm());
    assertEquals(url.toExternalForm(), ((ImageIcon)t.getIcon()).getDescription());
    t.setIconFile(resource);
    assertEquals(url.toExternalForm(), ((ImageIcon)t.getIcon()).getDescription());
    t.setIconFile("/no/such/icon.png");
    assertTrue(((ImageIcon)t.getIcon()).getDescription().endsWith("/project.png"));
    assertTrue(((ImageIcon)new ApplicationTemplate().getIcon()).getDescription().endsWith("/application.png"));
  }

  @Test
  public void projectTemplatesKeepTheStoredStructureInStep()
  {
    ApplicationTemplate app = new ApplicationTemplate();
    ProjectTemplate a = project("a", "A");
    ProjectTemplate b = project("b", "B");
    app.addProjectTemplate(a);
    // Index 0 inserts before a, giving b, a in both the template list and the stored list.
    app.addProjectTemplate(0, b);
    assertEquals(Arrays.asList("b", "a"), ids(app.getProjectTemplates()));
    assertEquals(Arrays.asList("b", "a"), ids(app.getData().getListStructure(ApplicationTemplate.PROJECT_TEMPLATES)));

    // Removal matches by id, so a different template with id b and another name still removes b.
    app.removeProjectTemplate(project("b", "other name"));
    assertEquals(Arrays.asList("a"), ids(app.getData().getListStructure(ApplicationTemplate.PROJECT_TEMPLATES)));
    // setProjectTemplates replaces the whole list in both views.
    app.setProjectTemplates(Arrays.asList(b));
    assertEquals(Arrays.asList("b"), ids(app.getProjectTemplates()));
    assertEquals(Arrays.asList("b"), ids(app.getData().getListStructure(ApplicationTemplate.PROJECT_TEMPLATES)));
  }

  @Test
  public void projectTemplateThatFailsToLoadKeepsItsStoredEntry()
  {
    ApplicationTemplate stored = new ApplicationTemplate();
    stored.addProjectTemplate(project("a", "A"));
    stored.addProjectTemplate(project("b", "B"));
    HashStructure missing = HashStructure.newInstance();
    AbstractTemplate.setTemplateId(missing, "missing");
    missing.putString(AbstractTemplate.TEMPLATE_CLASS, "no.such.Template");
    // The entry whose class cannot be loaded goes only into the stored list, at the front.
    stored.getData().getListStructure(ApplicationTemplate.PROJECT_TEMPLATES).add(0, missing);

    ApplicationTemplate app = new ApplicationTemplate(stored.getData());
    // The unloadable entry is skipped in the object list, so index 0 there is a.
    assertEquals(Arrays.asList("a", "b"), ids(app.getProjectTemplates()));
    app.removeProjectTemplate(0);
    app.addProjectTemplate(0, project("c", "C"));
    // Removing object index 0 drops a, and inserting c at object index 0 places it after the kept
    // missing entry, so the stored list reads missing, c, b.
    assertEquals(Arrays.asList("missing", "c", "b"), ids(app.getData().getListStructure(ApplicationTemplate.PROJECT_TEMPLATES)));
  }

  @Test
  public void technologyScopeRoundTrips()
  {
    TechnologyScope scope = new TechnologyScope();
    scope.setTechnologyKeys(new String[] { "HTML", "Java" });
    ProjectTemplate t = new ProjectTemplate();
    t.setTechnologyScope(scope);
    // Compared with equals, not identity.
    assertEquals(scope, t.getTechnologyScope());
  }
}
