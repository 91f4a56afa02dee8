package oracle.jdeveloper.template;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;

import oracle.ide.model.Element;
import oracle.ide.model.TechId;
import oracle.ide.model.TechnologyRegistry;
import oracle.ide.model.TechnologyScope;
import oracle.ide.util.Assert;
import oracle.javatools.data.HashStructure;
import oracle.javatools.data.ListStructure;
import oracle.javatools.icons.OracleIcons;

/**
 * 
 * ProjectTemplate can associate a group of technologies, via an instance of
 * TechnologyScope, with a project instance that represents the new project.
 * This association allows templates to emit a project of the correct technology
 * type.
 * 
 * <p>You can customize the activity that occurs after the application or
 * project is created by specifying an <i>implementation class</i> of the
 * ProjectTemplateListener interface in the <code>&lt;creationListener&gt;</code>
 * child of the <code>&lt;projectTemplate&gt;</code> element.
 * 
 */
public class ProjectTemplate extends AbstractTemplate

{
	/**
	 * Constructs a new ProjectTemplate.
	 * 
	 */
	public ProjectTemplate() {
		// Records the class name so TemplateFactory.createTemplate can rebuild a ProjectTemplate
		// from saved data.
		this(HashStructure.newInstance());
		setTemplateClass(ProjectTemplate.class.getName());
	}

	public ProjectTemplate(HashStructure hash) {
		super(hash);
		// Validity is computed from the structure as given, and computed again after hook
		// initialization.
		setValid(validate());
	}

	/**
	 * Reads the technology scope, creation listener and gallery exclusion
	 * flag from the hook and stores them.
	 */
	public void initializeFromExtensionHook(HashStructure hash, TemplateData lookup) {
		super.initializeFromExtensionHook(hash, lookup);

		if(hash.containsKey("technologyScope")) {
			// Each technologyKey entry is a structure holding its text under "#text"; only those
			// strings are kept.
			List techScopeKeys = hash.getAsList("technologyScope/technologyKey");
			// A technologyScope element with no keys leaves the existing scope unchanged.
			if(techScopeKeys != null) {
				ArrayList<String> keys = new ArrayList<String>();
				for(Object techScopeKey : techScopeKeys) {
					HashStructure h = (HashStructure) techScopeKey;
					String s = h.getString("#text");
					keys.add(s);
				}
				// Goes through setTechnologyScope so the stored form matches what
				// getTechnologyKeys reads.
				TechnologyScope scope = new TechnologyScope();
				scope.setTechnologyKeys(keys.toArray(new String[keys.size()]));
				setTechnologyScope(scope);
			}
		}
        if (hash.containsKey("creationListener")) {
            setCreationListenerClassName(getTextFromHook(hash, "creationListener"));
        }
        if (hash.containsKey("excludeFromGallery")) {
            // Boolean.valueOf gives true only for the text "true", ignoring case; any other text,
            // or none, gives false.
            setExcludeFromGallery(Boolean.valueOf(getTextFromHook(hash, "excludeFromGallery")));
        }
        // Checked again because the hook may have changed the technology keys and the creation
        // listener.
        setValid(validate());
    }

	static final String PROJECT_TEMPLATE = "projectTemplate";
	static final String PROJECT_NAME = "projectName";

	public String getContainerNameKey() {
		return PROJECT_NAME;
	}

	protected Icon getDefaultIcon() {
		return OracleIcons.getIcon("project.png");
	}

	// ////////////////////////////////////////////////////////////////////////////////
	// Element override
	// ////////////////////////////////////////////////////////////////////////////////

	public Iterator<Element> getChildren() {
		// A project template has no children, so the child check in
		// DefaultTemplateData.addTemplate always passes for it.
		return Arrays.asList(new Element[0]).iterator();
	}

	// ////////////////////////////////////////////////////////////////////////////////
	// ProjectTemplate
	// ////////////////////////////////////////////////////////////////////////////////

	/**
	 * Returns a TechnologyScope instance for the technologies associated with
	 * this template. A TechnologyScope instance associates a group of
	 * technologies with a project instance that represents the new project. This
	 * association allows templates to emit a project of the correct technology
	 * type.
	 * 
	 * @return the TechnologyScope instance for the technologies associated with
	 *         this template.
	 * 
	 */
	public TechnologyScope getTechnologyScope() {
		// A new scope is built on each call. A key unknown to the registry fails the assertion;
		// validate rejects such keys, so a valid template does not reach that failure.
		TechnologyScope techScope = new TechnologyScope();
		List keys = getTechnologyKeys();
		TechnologyRegistry techRegistry = TechnologyRegistry.getInstance();
		for(Object key : keys) {
			TechId techId = techRegistry.getTechId((String) key);
			Assert.check(techId != null);
			techScope.add(techId);
		}
		return techScope;
	}
	

	protected List getTechnologyKeys() {
		HashStructure techScopeHash = _hash.getHashStructure("technologyScope");
		// With no technologyScope entry, the result is an empty list rather than null.
		if(techScopeHash == null)
			return Collections.emptyList();
		return techScopeHash.getAsList("technologyKey");
	}

	/**
	 * Assigns a TechnologyScope instance for the technologies associated with
	 * this template.  A TechnologyScope instance associates a group of
	 * technologies with a project instance that represents the new project.
	 * This allows templates to emit a project of the correct technology type.
	 * 
	 * @param scope the TechnologyScope instance for the technologies
	 *              associated with this template.
	 * 
	 * @see #getTechnologyScope
	 */
	public void setTechnologyScope(TechnologyScope scope) {
		HashStructure techScopeHash = _hash.getOrCreateHashStructure("technologyScope");
		ListStructure techKeyList = techScopeHash.getOrCreateListStructure("technologyKey");
		// Replaces the stored keys rather than merging with them.
		techKeyList.clear();
		for(String key : scope.getTechnologyKeys()) {
			techKeyList.add(key);
		}
	}

    /**
     * Assign the name of a class that implements ProjectTemplateListener
     * that is called to support customization of the projects created with this 
     * template.  This may be null to indicate that no customization is done.
     * 
     * @param className name of the creation listener and an implementation 
     *         of the ProjectTemplateListener interface or null to indicate
     *         that no customization is done.
     */
    public void setCreationListenerClassName(String className) {
        _hash.putString("creationListener", className);
    }

    /**
     * Return the name of the class that implements ProjectTemplateListener
     * that is called to support customization of the projects created with this 
     * template.  This may be null to indicate that no customization is done.
     * @return the name of the creation listener.
     */
    public String getCreationListenerClassName() {
        return _hash.getString("creationListener");
    }

    /**
     * Set the flag indicating whether this project template should be excluded
     * from the new application gallery or not.
     * 
     * Defaults to false.  If the value is true, then the template will not appear in the
     * New Application gallery.
     * 
     * @param exclude true to exclude the template from the gallery
     */
    public void setExcludeFromGallery(boolean exclude) {
        _hash.putBoolean("excludeFromGallery", exclude);
    }

    /**
     * Return the flag indicating whether this project template should be excluded
     * from the new application gallery or not.
     * @return true if should not appear in New Application gallery
     * @see #setExcludeFromGallery(boolean)
     */
    public boolean isExcludeFromGallery() {
        return _hash.getBoolean("excludeFromGallery", false);
    }

	/**
	 * Makes sure that the project has valid technologies and that a creation
	 * listener is only set when the owning extension is known.
	 */
	@Override
	protected boolean validate() {
		// The template is invalid if any technology key is unregistered, or if a creation listener
		// is set while the owning extension id is null.
		List keys = getTechnologyKeys();
		TechnologyRegistry reg = TechnologyRegistry.getInstance();
		for(Object key : keys) {
			if(reg.getTechId((String) key) == null) {
				return false;
			}
		}
        if (getCreationListenerClassName() != null &&
            getOwningExtensionId() == null) {
                return false;
        }
		return super.validate();
	}
}
