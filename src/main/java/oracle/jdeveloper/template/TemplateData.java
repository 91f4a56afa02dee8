package oracle.jdeveloper.template;

import java.net.URL;
import java.util.List;

/**
 * Encapsulates the data required to load templates from an XML file.
 * 
 * <p>Templates are instances of AbstractTemplate. Access templates you know by their ID using
 * the findTemplateById() method.  Use one of the other methods to get a list
 * of the managed templates.
 * 
 */
public interface TemplateData {
    /**
     * Returns the parent TemplateData associated with this TemplateData.
     * Parent TemplateData are used to load additional templates when no template
     * in a requested ID can be found in this TemplateData.
     * 
     * @return the parent TemplateData associated with this TemplateData
     */
    TemplateData getParent();

    /**
     * Returns the URL of the template data.
     * 
     * @return the URL of the template data
     */
    URL getURL();

    /**
     * Returns the list of AbstractTemplate instances managed by this TemplateData.
     * @return the list of AbstractTemplate instances managed by this TemplateData
     */
    List<AbstractTemplate> getAllTemplates();

    /**
     * Retrieves the template with a specific ID from this TemplateData only.
     * 
     * @param id The ID of the template you want to retrieve.
     * @return the template instances by id
     */
    AbstractTemplate getTemplateById(String id);

    /**
     * Finds a template with a specific ID, also looking in the parent
     * TemplateData if necessary.
     * 
     * @param id The ID of the template you want to find.
     * @return the template instances by id
     */
    AbstractTemplate findTemplateById(String id);

    /**
     * Returns a list of templates by their class.
     * 
     * @param c The class of template to return.
     * @return a list of templates by their class
     * @param <T> The class of template to return.
     */
    <T> List<T> getTemplateByClass(Class<T> c);
}
