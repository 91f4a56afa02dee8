package oracle.jdeveloper.template;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Icon;

import oracle.ide.model.Element;
import oracle.ide.util.Assert;
import oracle.javatools.data.HashStructure;
import oracle.javatools.data.ListStructure;
import oracle.javatools.icons.OracleIcons;

/**
 * This class encapsulates the project gallery info for an Application.
 */
public final class ApplicationTemplate extends AbstractTemplate
{
    static final String APPLICATION_TEMPLATE = "applicationTemplate";
    static final String APPLICATION_NAME = "applicationName";
    static final String PROJECT_TEMPLATES = "projectTemplates";
    
    static final String APPLICATION_ADDON_PAGE = "applicationAddonPage";
    static final String APPLICATION_ADDON_PAGE_GROUPS = "addonPageGroups";
    static final String APPLICATION_ADDON_PAGE_GROUP = "addonPageGroup";
    
    private List<ProjectTemplate> projectTemplates_ = null;
    // The projectTemplates hash entry behind each cached template, at the same index. An entry
    // that failed to load has no template, so it is not in this list.
    private List<HashStructure> projectHashes_ = new ArrayList<HashStructure>();
    private List<AddonPageTemplate> addonPageTemplates_ = null;
    private List<String> addonPageGroups_ = null;

    /**
     * Constructs an empty application template
     */
    public ApplicationTemplate()
    {
        super(HashStructure.newInstance());
        // Records this concrete class name in the hash.
        setTemplateClass(ApplicationTemplate.class.getName());
    }

    /**
     * Constructs the application template from the HashStructure.
     * @param hash the data store
     */
    public ApplicationTemplate(HashStructure hash)
    {
        super(hash);

        // validate() walks getChildren(), which loads and caches the project templates. parent_ is
        // still null here, so no linked template data is merged into them.
        setValid(validate());
    }
    
    /**
     * initializes _hash from data in the hash parameter.
     * @param hash - the values from the templates.xml and the tag library file merged
     * @param lookup - the TemplateData owning this instance
     */
    @Override
    public void initializeFromExtensionHook(HashStructure hash, TemplateData lookup)
    {
      super.initializeFromExtensionHook(hash, lookup);
      
      List<HashStructure> list = hash.getAsList(PROJECT_TEMPLATES + "/projectTemplate");
      // Existing templates are replaced only when projectTemplate elements exist. Clearing the
      // hash list first means the lazy load inside addProjectTemplate starts empty and entries are
      // added in hook order.
      if (list != null) 
      {
        // process all the contained ProjectTemplates        
        removeAllProjectTemplates();
        TemplateFactory tf = TemplateFactory.getInstance();
        for (HashStructure h: list)
        {
          try
          {
            // Creation failures are logged and that entry is skipped. A result that is not a
            // ProjectTemplate throws out of this method.
            AbstractTemplate t = tf.createTemplateFromExtensionHook(h, ProjectTemplate.class, lookup);
            if (t instanceof ProjectTemplate)
            {
              ProjectTemplate proj = (ProjectTemplate)t;
              addProjectTemplate(proj);
            }
            else
              throw new IllegalArgumentException("Only ProjectTemplate instances allowed"); 
          }
          catch (ClassNotFoundException e)
          {
            TemplateUtils.logTemplateCreationException(h, e);
          } 
          catch (NoSuchMethodException e)
          {
            TemplateUtils.logTemplateCreationException(h, e);
          }
          catch (InstantiationException e)
          {
            TemplateUtils.logTemplateCreationException(h, e);
          }
          catch (IllegalAccessException e)
          {
            TemplateUtils.logTemplateCreationException(h, e);
          }
          catch (InvocationTargetException e)
          {
            TemplateUtils.logTemplateCreationException(h, e);
          }

        }
      }
        
      // Revalidated because the children changed after super validated.
      setValid(validate());
      
      this.addonPageGroups_ = readAddonPageGroups(hash);

    }
    
    /**
     * Null when the hook had no add-on page groups.
     */
    public List<String> getAddonPageGroups() {
		return this.addonPageGroups_;
	}


	private List<String> readAddonPageGroups(HashStructure hash) {
		List<String> result = null;
		
		// Null when there is no addonPageGroups element. Entries without an addonPageGroup are
		// skipped.
		if (hash.containsKey(APPLICATION_ADDON_PAGE_GROUPS)) {
    		List<HashStructure> list = hash.getAsList(APPLICATION_ADDON_PAGE_GROUPS);
    		if (list != null) {
        		if (list.size() > 0) {
        			result = new LinkedList<String>(); 
        		}
    		
    			for (HashStructure item : list) {
    				if (item.containsKey(APPLICATION_ADDON_PAGE_GROUP)) {
        				String group = getTextFromHook(item, APPLICATION_ADDON_PAGE_GROUP);
        				result.add(group);
        			}
    			}			
    		}
    	}
    	return result;
	}


	/**
     * Returns the key for the container name.
     */
    @Override
    public String getContainerNameKey()
    {
      return APPLICATION_NAME;
    }
    
    /**
     * Returns the list of ProjectTemplates which exist under this ApplicationTemplate
     * in the ProjectGallery
     * @return an unmodifiable List of ProjectTemplates
     */
    public List<ProjectTemplate> getProjectTemplates()
    {
      // Read-only; changes go through the add and remove methods so the hash stays in step.
      return Collections.unmodifiableList(loadProjectTemplates());
    }

    /**
     * Replaces any existing ProjectTemplates with the given List of ProjectTemplates
     * @param templates the list of ProjectTemplates to be added to this ApplicationTemplate.
     * Cannot be null.
     */
    public void setProjectTemplates(List<ProjectTemplate> templates)
    {
      removeAllProjectTemplates();
      for (ProjectTemplate t: templates)
        addProjectTemplate(t);
    }
    
    /**
     * Adds the provided ProjectTemplate to the end of the list of templates for this 
     * ApplicationTemplate in the ProjectGallery UI
     * @param template the ProjectTemplate to add. Cannot be null.
     */
    public void addProjectTemplate(ProjectTemplate template)
    {
      addProjectTemplate(loadProjectTemplates().size(), template);
    }
    
    /**
     * Adds the provided ProjectTemplate to the specified index in the list of ProjectTemplates
     * contained by this ApplicationTemplate in the ProjectGallery UI
     * @param index the index to add the ProjectTemplate. Cannot be greater than list size.
     * @param template the ProjectTemplate to add. Cannot be null.
     */
    public void addProjectTemplate(int index, ProjectTemplate template)
    {
      // The hash entry goes before the one behind the cached template at that index, so both
      // lists keep the same order. An out-of-range index throws before the hash is touched.
      loadProjectTemplates().add(index, template);
      addToHash(index, template);
    }
    
    /**
     * Adds the provided ProjectTemplate to the internal HashStructure. This 
     * is required to keep the ApplicationTemplate's list and HashStructure [element] in sync.
     * @param index the position in the list to add the ProjectTemplate
     * @param template the ProjectTemplate to add. Cannot be null.
     */
    private void addToHash(int index, ProjectTemplate template)
    {
        // get the hash representation of the project templates and insert the template copy at the specified index
        ListStructure projectTemplates = _hash.getOrCreateListStructure(PROJECT_TEMPLATES);
        // A copy is stored, so later changes to the template object do not reach the hash.
        HashStructure copy = HashStructure.newInstance();
        template.getData().copyTo(copy);
        projectTemplates.add(hashIndex(index), copy);
        projectHashes_.add(index, copy);
    }

    /**
     * The position in the hash list of the entry behind the cached template at the given index,
     * or the end of the hash list for an index past the cache.
     */
    private int hashIndex(int index)
    {
        List<HashStructure> projectTemplates = _hash.getOrCreateListStructure(PROJECT_TEMPLATES);
        if (index < projectHashes_.size())
        {
            HashStructure entry = projectHashes_.get(index);
            for (int i = 0; i < projectTemplates.size(); i++)
            {
                if (projectTemplates.get(i) == entry)
                    return i;
            }
        }
        return projectTemplates.size();
    }
    
    /**
     * Removes the ProjectTemplate at the given index from <b>this</b> ApplicationTemplate's list of ProjectTemplates
     * @param index the position of the ProjectTemplate being removed.  Cannot be greater than list size
     */
    public void removeProjectTemplate(int index)
    {
      // Removes the cached template and the hash entry behind it, to keep them aligned.
      loadProjectTemplates().remove(index);

      // remove the template from the right hash list structure
      List<HashStructure> projectTemplates = _hash.getOrCreateListStructure(PROJECT_TEMPLATES);
      projectTemplates.remove(hashIndex(index));
      projectHashes_.remove(index);
    }
    
    /**
     * Removes the given ProjectTemplate from this ApplicationTemplate's list of ProjectTemplates
     * @param template the ProjectTemplate to remove.  Cannot be null.
     */
    public void removeProjectTemplate(ProjectTemplate template)
    {
      int i = 0;
      while (i < loadProjectTemplates().size())
      {
        ProjectTemplate t = loadProjectTemplates().get(i);
        if (t.equals(template))
        {
          removeProjectTemplate(i);
          // No increment after a removal, because the next item has shifted into index i. Every
          // template with an equal id is removed.
          continue;
        }
        i++;
      }
    }
    
    /**
     * Built once on first use and cached. Synchronized so concurrent callers do not build it
     * twice.
     */
    private synchronized List<ProjectTemplate> loadProjectTemplates()
    {
        if (projectTemplates_ == null)
        {
            projectTemplates_ = new ArrayList<ProjectTemplate>();
            List<HashStructure> projectsHash =  _hash.getAsList(PROJECT_TEMPLATES);
            if (projectsHash == null)
            {
            	return projectTemplates_;
            }
            for (HashStructure hash: projectsHash)
            {
    		  String id = getTemplateId(hash);
    		  HashStructure projectHash = HashStructure.newInstance();
    		  // Every projectTemplates entry must carry a template id.
    		  Assert.check(id != null);
    		  
    		  // Here we find the linked template, then we get its
    		  // data and merge it with the info already in the ProjectTemplate.
    		  AbstractTemplate template = null;
    		  // The linked template can be found only after setTemplateData has given this
    		  // template a parent. Otherwise only the entry's own data is used.
    		  if (parent_ != null)
    		    template = parent_.findTemplateById(id);
    		  if (template != null)
    		    template.getData().copyTo(projectHash);
    		    
    		  // then put the templates.xml data on top since it has the deploy types,
    		  // package name etc.
    		  String [] keys = (String [])hash.keySet().toArray(new String[hash.keySet().size()]);
             // Copied second, so the entry's own keys override those of the linked template.
             hash.copyTo(projectHash, keys );
    		  
    		  try
    		  {
    		       ProjectTemplate projectTemplate = (ProjectTemplate)TemplateFactory.getInstance().createTemplate( projectHash );
    		      // A null result goes through the same logging as other creation failures. Failed
    		      // entries are left out of the cache but stay in the hash.
    		      if (projectTemplate == null || ! (projectTemplate instanceof ProjectTemplate))
    		      {
    		      	String msg = "Project Template with Id " + id +" not found";
    		      	throw new InstantiationException(msg);
    		      }
    		      projectTemplates_.add(projectTemplate);
    		      projectHashes_.add(hash);
    		    }
    		  catch (ClassNotFoundException e)
    		  {
    		    TemplateUtils.logTemplateCreationException(projectHash, e);
    		  } 
    		  catch (NoSuchMethodException e)
    		  {
    		    TemplateUtils.logTemplateCreationException(projectHash, e);
    		  }
    		  catch (InstantiationException e)
    		  {
    		    TemplateUtils.logTemplateCreationException(projectHash, e);
    		  }
    		  catch (IllegalAccessException e)
    		  {
    		    TemplateUtils.logTemplateCreationException(projectHash, e);
    		  }
    		  catch (InvocationTargetException e)
    		  {
    		    TemplateUtils.logTemplateCreationException(projectHash, e);
    		  }
    		}
        }
        return projectTemplates_;
    }
    
	public void removeAllProjectTemplates()
    {
      // Clears the hash list too, keeping both in step.
      if (projectTemplates_ != null)
      	projectTemplates_.clear();
      projectHashes_.clear();
	    ListStructure list = _hash.getListStructure(PROJECT_TEMPLATES);
	    if (list != null)
	    	list.clear();
    }
    
    /**
     * Child templates of an application live under projectTemplates.
     */
    protected String getChildTemplatesKey()
    {
      return PROJECT_TEMPLATES;
    }
    
    @Override
    protected Icon getDefaultIcon()
    {
      return OracleIcons.getIcon("application.png");
    }
    
    @Override
    public Iterator<Element> getChildren()
    {
      // Exposes the loaded project templates as children, which validate() checks one by one.
      return  new ElementIterator(Collections.unmodifiableList(loadProjectTemplates()).iterator());
    }
    
    public void addAddonPage(AddonPageTemplate addonPage) {
    	if (addonPageTemplates_ == null){
    		addonPageTemplates_ = new ArrayList<AddonPageTemplate>();
    	}
    	addonPageTemplates_.add(addonPage);
    }
    
    /**
     * Null until the first page is added.
     */
    public List<AddonPageTemplate> getAddonPages(){
    	return addonPageTemplates_;
    }
}
