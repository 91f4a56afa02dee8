/*
 * Checks wizard defaults from the wizard-defaults-provider elements of a test manifest: fixed
 * values, values delegated to a provider class, lookups by technology scope, and elements that
 * lack an attribute. The manager is the shared singleton. The manifest loads once in setup, after
 * a log recorder has been attached to the ExtensionRegistry logger.
 */
package oracle.jdeveloper.wizard.apptemplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import oracle.ide.ExtensionRegistry;
import oracle.ide.model.TechnologyScope;
import oracle.jdeveloper.template.RecordedLog;

import org.junit.BeforeClass;
import org.junit.Test;

import start.IdeStart;

/**
 * Wizard defaults declared in wizard-defaults-provider elements.
 */
public class WizardDefaultsTest
{
  /**
   * Provider class the manifest can name. It answers any key with "delegated " plus the key, so a
   * delegated result can be told apart from a fixed one.
   */
  public static class Provider implements WizardDefaultsProvider
  {
    public String getDefaultFor(String key)
    {
      return "delegated " + key;
    }
  }

  private static RecordedLog _log;
  private static WizardDefaultsProviderManager _manager = WizardDefaultsProviderManager.getManager();

  @BeforeClass
  public static void start() throws Exception
  {
    _log = RecordedLog.of(ExtensionRegistry.class.getName());
    IdeStart.load("src/test/resources/wizard.xml");
  }

  private static TechnologyScope scope(String... keys)
  {
    TechnologyScope scope = new TechnologyScope();
    scope.setTechnologyKeys(keys);
    return scope;
  }

  @Test
  public void defaultsAreFixedOrDelegated()
  {
    // packageName is found for the scope HTML plus Java but not for HTML alone, so the third
    // lookup gets null.
    assertEquals("com.example", _manager.getDefaultForTechScope(scope("HTML", "Java"), "packageName"));
    assertEquals("delegated projectName", _manager.getDefaultForTechScope(scope("Java"), "projectName"));
    assertNull(_manager.getDefaultForTechScope(scope("HTML"), "packageName"));
  }

  @Test
  public void missingAttributesAreWarnedAndSkipped()
  {
    assertFalse(_manager.containsDefaultForKey("Java", "withoutValue"));
    assertFalse(_manager.containsDefaultForTechnologyScope(scope("HTML", "Java"), "withoutScope"));
    assertFalse(_manager.containsDefaultForKey("HTML", "withoutClass"));
    // Three elements each lack one attribute and each gives one warning; the first warning is
    // about value.
    assertEquals(3, _log.messages.size());
    assertEquals("WARNING 'value' attribute is missing", _log.messages.get(0));
  }

  @Test(expected = IllegalStateException.class)
  public void secondRegistrationOfAKeyThrows()
  {
    // projectName already has a default for Java, so registering it again is expected to throw.
    _manager.registerDefaultsByValue("projectName", "Fixed", "Java");
  }
}
