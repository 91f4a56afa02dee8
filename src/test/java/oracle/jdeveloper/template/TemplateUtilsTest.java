/*
 * Checks TemplateUtils: telling the default and user template data apart, where the user data file
 * goes under the IDE system directory, and how a template data file URL is derived from a folder
 * or file URL. Setup points ide.system.dir at a temporary folder before calling IdeStart.load.
 */
package oracle.jdeveloper.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import start.IdeStart;

/**
 * Template utilities.
 */
public class TemplateUtilsTest
{
  @ClassRule
  public static TemporaryFolder _system = new TemporaryFolder();

  @BeforeClass
  public static void start() throws Exception
  {
    // Must be set before load, so that the user data URL resolves inside the temporary folder.
    System.setProperty("ide.system.dir", _system.getRoot().getPath());
    IdeStart.load();
  }

  @Test
  public void defaultAndUserTemplateDataAreKnownByURL() throws Exception
  {
    assertTrue(TemplateUtils.isDefaultTemplateData(TemplateManager.getInstance().getDefaultTemplateData()));
    DefaultTemplateData user = TemplateUtils.createUserTemplateData();
    assertTrue(TemplateUtils.isUserTemplateData(user));
    assertFalse(TemplateUtils.isDefaultTemplateData(user));
    // User data is expected at oracle.jdeveloper/template-data.xml under the system directory.
    assertEquals(new File(_system.getRoot(), "oracle.jdeveloper/template-data.xml").toURI().toURL(), user.getURL());
  }

  @Test
  public void templateDataFileLiesInTheFolderOrBesideTheFile() throws Exception
  {
    // A folder URL gets template-data.xml appended, and a file URL has its last segment replaced,
    // so both give file:/a/b/template-data.xml.
    assertEquals("file:/a/b/template-data.xml", TemplateUtils.dir2TemplateDataFile(new URL("file:/a/b/")).toString());
    assertEquals("file:/a/b/template-data.xml", TemplateUtils.dir2TemplateDataFile(new URL("file:/a/b/old.xml")).toString());
  }

  @Test(expected = IllegalArgumentException.class)
  public void fileWithoutAFolderIsRefused() throws Exception
  {
    // file:old.xml has no folder in its path to place the data file in.
    TemplateUtils.dir2TemplateDataFile(new URL("file:old.xml"));
  }
}
