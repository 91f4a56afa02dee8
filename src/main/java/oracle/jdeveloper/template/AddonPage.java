/*
 * Lets an add-on page receive the add-on page group it belongs to.
 */
package oracle.jdeveloper.template;

public interface AddonPage {

    public void setAddonGroup(String group);

    public String getAddonGroup();
}
