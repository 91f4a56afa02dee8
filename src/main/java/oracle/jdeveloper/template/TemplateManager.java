package oracle.jdeveloper.template;

import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.logging.Logger;

import oracle.ide.model.SingletonProvider;
import oracle.ide.util.Assert;
import oracle.javatools.data.HashStructure;

/**
 * TemplateManager is the central registry for available templates.
 * It allows you to control where, when, what, and which templates are loaded from
 * or saved to files.
 * 
 * To use TemplateManager globally, get the current instance of the manager
 * and then use the available methods to control and serve templates.
 * <pre>
 * <code class="xml">
 * TemplateManager manager = TemplateManager.getInstance();
 * </code>
 * </pre>
 * 
 */
public abstract class TemplateManager
{

	/**
	 * Protected so only subclasses create instances; callers obtain one through getInstance.
	 */
	protected TemplateManager() {
	}
  
  /**
   * 
   * Returns an instance of the TemplateManager singleton object. Use JavaDoc method for api of returned TemplateManager.
   * <pre><code class="java">
   * TemplateManager mgr = TemplateManager.getInstance();
   * mgr.registerTemplate(someTemplate);
   * </code></pre>
   * @return the TemplateManager singleton
   */
	public synchronized static TemplateManager getInstance() {
		// Depends on a concrete subclass being registered with SingletonProvider under the
		// TemplateManager class.
		TemplateManager mgr = (TemplateManager) SingletonProvider.find(TemplateManager.class);
		// A missing registration fails here instead of returning a null manager to the caller.
		Assert.check(mgr != null);
		return mgr;
	}
  
  /**
   * Returns a list of ProjectTemplate instances managed by this TemplateManager.
   * 
   * @return the list of ProjectTemplate instances managed by this TemplateManager.
   *
   */
  public abstract List<ProjectTemplate> getProjectTemplates();
  
  /**
   * Returns a list of ApplicationTemplate instances managed by this TemplateManager.
   * 
   * @return the list of ApplicationTemplate instances managed by this TemplateManager.
     */
    public abstract List<ApplicationTemplate> getApplicationTemplates();

    /**
     * Returns a list of all templates managed by this TemplateManager.
     * 
     * @return the list of all templates managed by this TemplateManager.
     *
     * @see #getProjectTemplates
     */
    public abstract List<AbstractTemplate> getAllTemplates();

    /**
     * Returns the DefaultTemplateData associated with this TemplateManager.
     * @return the DefaultTemplateData associated with this TemplateManager.
     */
    public abstract DefaultTemplateData getDefaultTemplateData();

    /**
     * Sets the DefaultTemplateData associated with this TemplateManager.
     * 
     * @param templateData The DefaultTemplateData to be set.
     */
    public abstract void setDefaultTemplateData(DefaultTemplateData templateData);

    /**
     * Adds the TemplateData instance to this TemplateManager.
     * 
     * @param templateData The TemplateData instance to be added.
     */
    public abstract void addTemplateData(TemplateData templateData);

    /**
     * Removes the TemplateData instance which is found by the specified URL
     * and managed by this TemplateManager.
     *
     * @param url The URL of the TemplateData instance to be removed.
     * @return the TemplateData instance which is found by the specified URL
     *         and managed by this TemplateManager.
     */
    public abstract TemplateData removeTemplateData(URL url);

    /**
     * Removes the TemplateData instance managed by this TemplateManager.
     * 
     * @param templateData The TemplateData instance to be removed.
     * @return the removed TemplateData instance
     */
    public abstract TemplateData removeTemplateData(TemplateData templateData);

    /**
     * Finds the template according to the specified id.
     *
     * @param id The template id used to find the template.
     * @return the found template by id
     */
    public abstract List<AbstractTemplate> findTemplateById(String id);
    /**
     * Returns a list of all of the TemplateData instances managed by this TemplateManager.
     * 
     * @return the list of all of the TemplateData instances
     */
    public abstract List<TemplateData> getAllTemplateData();

    /**
     * Returns the TemplateData instance by its URL.
     * 
     * @return the TemplateData instance by its URL
     * @param url a URL that this manager uses to retrieve the TemplateData instance.
     */
    public abstract TemplateData getTemplateData(URL url);

    /**
     * Registers the specified template with this TemplateManager, allowing it be
     * employed in the template wizard.
     *
     * @param template the specified template to be registered.
     */
    public abstract void registerTemplate(AbstractTemplate template);

    /**
     * Registers the template expressed by the specified hash structure with
     * this TemplateManager, allowing it be employed in the template wizard.
     *
     * @param hash the hash structure which expresses the specified template.
     */
    public abstract void registerTemplate(HashStructure hash);

    /**
     * Saves the templates managed by this TemplateManager to
     * the file of the specified URL.
     *
     * @param url the URL of the specified file to save the templates to.
     * @throws IOException if an I/O error occurs during the save.
     * 
     * @see #load(java.net.URL)
     */
    public abstract void save(URL url) throws IOException;

    /**
     * Loads the templates from the specified URL to this TemplateManager.
     *
     * @param url the specified URL
     * @throws IOException if an I/O error occurs during the load.
     * 
     * @see #save(java.net.URL)
     */
    public abstract void load(URL url) throws IOException;

    public abstract void clear();

    /**
     * Returns the Logger for objects that use and manage templates.
     * 
     * @return the Logger for objects that use and manage templates.
     */
    public abstract Logger getLogger();


}
