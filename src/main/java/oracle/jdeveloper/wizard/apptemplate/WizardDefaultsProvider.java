/*
 * Supplies a default string value for a given key.
 */
package oracle.jdeveloper.wizard.apptemplate;

public interface WizardDefaultsProvider
{
    public String getDefaultFor(String key);
}
