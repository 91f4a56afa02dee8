/*
 * Checks that template data files whose URLs are stored in the IDE preferences file are read when
 * the IDE loads, and that an unreadable URL is logged in Japanese. Setup writes two data files
 * with one template each into a temporary folder and points ide.system.dir at a fresh folder. It
 * then saves preferences there listing the shared, missing and user URLs. The test attaches a log
 * recorder and calls IdeStart.load with no extra files.
 */
package oracle.jdeveloper.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;
import java.util.Arrays;
import java.util.Locale;

import oracle.ide.config.Preferences;
import oracle.ide.marshal.xml.HashStructureIO;
import oracle.javatools.data.HashStructure;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import start.IdeStart;

/**
 * Template data whose URLs the IDE preferences keep, read at start, under a Japanese locale.
 */
public class SharedTemplatesTest
{
  @ClassRule
  public static TemporaryFolder _folder = new TemporaryFolder();

  private static URL _shared;
  private static URL _user;
  private static URL _missing;

  /**
   * Saves a data file holding one project template with the given id under the given name in the
   * temporary folder, and returns that file's URL.
   */
  private static URL templateData(String name, String templateId) throws Exception
  {
    URL url = new File(_folder.getRoot(), name).toURI().toURL();
    DefaultTemplateData data = new DefaultTemplateData(url);
    ProjectTemplate template = new ProjectTemplate();
    template.setTemplateId(templateId);
    data.addTemplate(template);
    DefaultTemplateData.save(data, url);
    return url;
  }

  @BeforeClass
  public static void start() throws Exception
  {
    // Set before anything loads, so that the warning is produced in Japanese.
    Locale.setDefault(Locale.JAPANESE);
    File system = _folder.newFolder("system");
    System.setProperty("ide.system.dir", system.getPath());
    _shared = templateData("shared.xml", "shared.project");
    _user = templateData("user.xml", "user.project");
    // No file is written for this name, so the URL cannot be read.
    _missing = new File(_folder.getRoot(), "missing.xml").toURI().toURL();

    HashStructure preferences = HashStructure.newInstance();
    // The preferences are built in memory through the supplier, then written under the file name
    // and namespace the IDE reads from the system directory.
    TemplatePreferences.getInstance(() -> preferences).setTemplateDataURLs(Arrays.asList(_shared, _missing, _user));
    new HashStructureIO(Preferences.NAMESPACE, Preferences.ROOT_ELEMENT)
      .save(new File(system, Preferences.FILE_NAME).toURI().toURL(), preferences);
  }

  @Test
  public void readableTemplateDataLoadsAndAnUnreadableURLIsLogged() throws Exception
  {
    RecordedLog log = RecordedLog.of(TemplateManager.class.getName());
    IdeStart.load();
    TemplateManager manager = TemplateManager.getInstance();

    // Three template data sets but only two templates in all: the two readable files add one
    // template each.
    assertEquals(3, manager.getAllTemplateData().size());
    assertEquals(2, manager.getAllTemplates().size());
    assertEquals("shared.project", manager.getTemplateData(_shared).getAllTemplates().get(0).getTemplateId());
    assertEquals(1, manager.findTemplateById("user.project").size());
    // The Japanese message puts the path before the text, and the path is URL.getPath rather than
    // the full URL.
    assertTrue(log.messages.contains("WARNING " + _missing.getPath() + "からテンプレートをロードできません"));
  }
}
