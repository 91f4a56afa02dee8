package oracle.jdeveloper.template;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ide.extension.ElementEndContext;
import javax.ide.extension.ElementName;
import javax.ide.extension.ElementStartContext;

import oracle.ide.ExtensionRegistry;
import oracle.ide.extension.HashStructureHook;
import oracle.ide.extension.HashStructureHookEvent;
import oracle.ide.extension.HashStructureHookListener;
import oracle.ide.util.Assert;
import oracle.javatools.data.HashStructure;

/**
 * HashStructureHook for the template-customizations element in role file.
 * The primary function of the hook is to define the default template for wizards,
 * which when defined should be the first entry in the template gallery listing.
 * 
 * <p>Sample use of hook in role file, which assigns <code>app-templ</code> the
 * default template for the Template Wizard.
 *
 * <blockquote><pre>
 *  &lt;template-customizations&gt;
 *      &lt;default-template&gt;
 *          &lt;template-id&gt;app-templ&lt;/template-id&gt;
 *      &lt;/default-template&gt;
 *  &lt;/template-customizations&gt;
 *  &lt;template-hook&gt;
 * <i>  ... your definitions ... </i>
 *  &lt;/template-hook&gt;
 * </pre></blockquote>
 *  
 */
public final class TemplateCustomizationHook extends HashStructureHook {

    private boolean  initialized = false;
    private String   _defaultTemplateId;
    
    private static final ElementName NAME = new ElementName("http://xmlns.oracle.com/ide/customization", "template-customizations");

    private static final String DEFAULT_TEMPLATE = "default-template";
	private static final String TEMPLATE_ID = "template-id";

	private static final Logger LOGGER = Logger.getLogger(TemplateCustomizationHook.class.getName());
    
    /**
     * Overrides to add support for role file.
     */
    @Override
    public void start(ElementStartContext context) {
        // Only elements read in a customization context are processed; all others are ignored.
        if (ExtensionRegistry.isCustomizationContext(context)) {
            super.start(context);
        }
    }
    
    @Override
    public void end(ElementEndContext context) {
        // Kept in step with start so only customization elements are handled.
        if (ExtensionRegistry.isCustomizationContext(context)) {
            super.end(context);
        }
    }

    /**
     * Returns the TemplateCustomizationHook instance.
     * @return the TemplateCustomizationHook instance.
     */
    public static TemplateCustomizationHook get() {
        return (TemplateCustomizationHook) ExtensionRegistry.getExtensionRegistry().getHook(NAME);
    }

    /**
     * Returns whether a default template id is defined.
     * @return whether a default template id is defined.
     */
    public boolean isDefaultTemplateDefined() {
        return getDefaultTemplateId() != null;	    
	}

    /**
     * Returns the default template id or null if undefined.
     * @return default template id if defined, or null if not.
     */
    public String getDefaultTemplateId() {
		// The hook is set up on first query; the id stays null until the listener has processed
		// the hook data.
		initializeHook();
		return _defaultTemplateId;
	}
    
    /**
     * Add the listener (once) to receive HashStructureEvent for this hook only and 
     * start processing the hook data.
     */
    private void initializeHook() {
        // The flag is set before the listener is added, so a nested call during attachment does
        // not add a second listener.
        if (!initialized) {
	        initialized = true;
			this.addHashStructureHookListener(new HashStructureHookListener() {

                /**
                 * Log an error if the default template is defined multiple times in a role or multiple roles.
                 */
                public void elementVisited(HashStructureHookEvent e) {
                    // Any visit after attachment is treated as a duplicate definition. It is only
                    // reported; the stored id is not changed.
                    Assert.printStackTrace(new IllegalStateException ("Default template must be defined only once in the role file."));
                }

                /**
                 * Process the hook for the default template.
                 */
				public void listenerAttached(HashStructureHookEvent e) {
					processHook(e.getCombinedHashStructure());
				}
            });
        }
    }
    
    /**
     * Process the hook for the default template definition.  Logs errors in the hook definition
     * at the severe level.
     * @param hashStructure the combined hook data
     */
    private void processHook(HashStructure hashStructure) {
		if (hashStructure == null) {
			return;
		}
		// Without a default-template entry the id is left unchanged. Malformed entries are logged
		// and also leave it unchanged.
		if (hashStructure.containsKey(DEFAULT_TEMPLATE)) {
	        HashStructure defTemplateHash = hashStructure.getHashStructure(DEFAULT_TEMPLATE);
	        if (defTemplateHash == null) {
	        	LOGGER.log(Level.SEVERE, "Default template is not defined correctly in role file");
	        	return;
	        }
	        HashStructure templateIdHash = defTemplateHash.getHashStructure(TEMPLATE_ID);
			if (templateIdHash == null) {
				LOGGER.log(Level.SEVERE, "Default template is not defined correctly in role file; template-id is missing.");
				return;
			}
			// Read from "#text"; this is null if the template-id element has no text.
			_defaultTemplateId = templateIdHash.getString("#text");
		}
    }
}
