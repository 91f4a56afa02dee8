package oracle.jdeveloper.template;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import oracle.ide.extension.HashStructureHook;
import oracle.ide.model.Attributes;
import oracle.ide.model.Element;
import oracle.ide.model.ElementAttributes;
import oracle.ide.util.Assert;
import oracle.javatools.data.HashStructure;
import oracle.javatools.data.HashStructureAdapter;
import oracle.javatools.data.ListStructure;
import oracle.javatools.util.ModelUtil;
import oracle.jdevimpl.deploy.dt.gallery.ProfileElementsProvider;

/**
 * Base class for Project and Application Templates.
 */
public abstract class AbstractTemplate extends HashStructureAdapter
implements Comparable, Element
{
  // ------------------ tags used in the templates.xml file --------------------
  static final String TEMPLATE_NAME = "name";
  static final String TEMPLATE_ID = "templateId";
  static final String DESCRIPTION = "description";
  static final String TOOLTIP = "toolTip";
  static final String ICON = "icon";
  static final String UNSORTED = "unsorted";
  static final String GALLERY_FOLDER = "galleryFolder";
  static final String PACKAGE_NAME = "packageName";

  static final String TECHNOLOGY_SCOPE = "technologyScope";
  
  static final String TECHNOLOGY_KEY = "technologyKey";

  static final String DEPLOYMENT_PROFILE = "deploymentProfile";
  
  static final String DEPLOYMENT_PROFILES = "deploymentProfiles";

  static final String CREATION_LISTENER = "creationListener";
  static final String EXCLUDE_FROM_GALLERY = "excludeFromGallery";
  
  
  @Override
  public String toString()
  {
    return getName();
  }

  @Override
  public int hashCode()
  {
    // Matches equals, which compares only template ids. A template without an id hashes to 0.
    String id = getTemplateId();
    return id == null ? 0 : id.hashCode();
  }

  @Override
  public boolean equals(Object o)
  {
    // Requires an exact class match, so templates of different subclasses are never equal, even
    // with the same id.
    if (o != null && o.getClass() == getClass()) 
    {
      AbstractTemplate other = (AbstractTemplate)o;
      String id = other.getTemplateId();
      // Both ids must be non-empty, so a template without an id is not equal to any template.
      return (ModelUtil.hasLength(id) && ModelUtil.hasLength(getTemplateId()) && id.equals(getTemplateId()));
    }
    return false;
  }
  
  /**
   * Package-private, so only this package can mark the default template.
   */
  final void setDefaultTemplate(boolean isDefault)
  {
    defaultTemplate_ = isDefault;
  }
  
  public final boolean isDefaultTemplate()
  {
    return defaultTemplate_;
  }

  /**
   *  base type for comparators of templates
   */
  private static abstract class TemplateComparator implements Comparator<AbstractTemplate>
  {
    
  }

  /**
   *  comparator that sorts templates by their name
   */
  public static final Comparator NAME_COMPARATOR = new TemplateComparator()
  {
    @Override
    public int compare(AbstractTemplate o1, AbstractTemplate o2)
    {
      // Case-sensitive, unlike compareTo, and both names must be non-null.
      return o1.getName().compareTo(o2.getName());
    }
  };
  
  // ------------------ end of tags used in templates.xml ---------------------------

  static final String TEMPLATE_CLASS = "templateClass";
  static final String CHILDREN = "nestedTemplates";
  static final String OWNING_EXTENSION_ID = "owningExtensionId";
  /**
   * Creates a template backed by the given hash.
   * @param hash
   */
  protected AbstractTemplate(HashStructure hash)
  {
    super(hash);
  }
  protected AbstractTemplate()
  {
    this(HashStructure.newInstance());
  }

  /**
   * initializes _hash from data in the hash parameter.
   * @param hash - the values from the templates.xml and the tag library file merged
   * @param lookup - the TemplateData owning this instance
   */
  public void initializeFromExtensionHook(HashStructure hash, TemplateData lookup)
  {
    // Each field is copied only when its tag is present, so absent tags leave existing values
    // untouched.
    if (hash.containsKey(TEMPLATE_ID))
      setTemplateId(getTextFromHook(hash, TEMPLATE_ID));
    if (hash.containsKey(TEMPLATE_NAME))
      setName(getTextFromHook(hash, TEMPLATE_NAME));
    if (hash.containsKey(DESCRIPTION))
      setDescription(getTextFromHook(hash, DESCRIPTION));
    // The container-name tag differs per subclass, as given by getContainerNameKey().
    if (hash.containsKey(getContainerNameKey()))
      setContainerName(getTextFromHook(hash, getContainerNameKey()));
    if (hash.containsKey(TOOLTIP))
      setToolTipText(getTextFromHook(hash, TOOLTIP));
    if (hash.containsKey(ICON))
      setIconFile(getTextFromHook(hash, ICON));
    if (hash.containsKey(PACKAGE_NAME))
      setPackageName(getTextFromHook(hash, PACKAGE_NAME));
    if (hash.containsKey(UNSORTED))
    {
      // Only the text "true", in any case, turns this on. Any other text, or a missing text node,
      // gives false.
      boolean value = Boolean.TRUE.toString().equalsIgnoreCase(getTextFromHook(hash, UNSORTED));
      setUnsorted(value);
    }
    if (hash.containsKey(GALLERY_FOLDER))
      setGalleryFolder(getTextFromHook(hash, GALLERY_FOLDER));
    // The single profile is applied before the list, so when a hook has both,
    // setDeploymentProfiles below clears the single id and the list wins.
    if (hash.containsKey(DEPLOYMENT_PROFILE))
      setDeploymentProfile(getTextFromHook(hash, DEPLOYMENT_PROFILE));

    if (hash.containsKey(DEPLOYMENT_PROFILES))
    {
      // get the containing deploymentProfiles node
      HashStructure profilesHash = hash.getHashStructure(DEPLOYMENT_PROFILES);
      // get the list of deploymentProfile nodes
      List<HashStructure> list = profilesHash.getAsList(DEPLOYMENT_PROFILE);
      // setup the array of template profile informations
      int sz = list.size();
      TemplateProfileInfo[] profileInfos = new TemplateProfileInfo[sz];
      // pull the info
      for (int i = 0; i < sz; i++)
      {
        // Each profile info gets its own fresh hash, filled from one deploymentProfile node.
        profileInfos[i] = new TemplateProfileInfo(HashStructure.newInstance());
        profileInfos[i].initializeFromExtensionHook(list.get(i));
      }
      setDeploymentProfiles(profileInfos);
    }
    
    setOwningExtensionId(HashStructureHook.getExtensionId(hash));

    // Validity is computed last because validate() reads the deployment profile and children set
    // above.
    setValid(validate());
  }

  /**
   * Locates and returns the text sub-element of the named attribute on the given
   * hook.  That is, if the hook has content like
   * \<attrName\>this is its content\</attrName\>the string "this is its content"
   * is returned.
   * @param hash the lookup hash
   * @param key the name of the tag to locate
   * @return the text of the attribute
   */
  protected String getTextFromHook(HashStructure hash, String key)
  {
    // For key "name" this reads "name/#text", the text content of the name element.
    return hash.getString(key + "/#text");
  }

  /**
   * Returns the Id associated with the receiver.
   * @return the id
   */
  public String getTemplateId()
  {
      return getTemplateId(_hash);
  }
  
  public static String getTemplateId(HashStructure hash)
  {
      return hash.getString(TEMPLATE_ID);
  }
  
  /**
   * Sets the Id associated with the given hash.
   * @param id the id
   */
  public static void setTemplateId(HashStructure hash, String id)
  {
    hash.putString(TEMPLATE_ID, id);  
  }
  
  public void setTemplateId(String id)
  {
    setTemplateId(_hash, id);
  }

  /**
   * Returns the name associated with the receiver.  The name should be localized.
   * @return the name
   */
  public String getName()
  {
    return _hash.getString(TEMPLATE_NAME);
  }

  /**
   * Sets the name associated with the receiver.  If the template will be added to
   * the project/application gallery, then it is recommended that the template
   * name be localized.
   * @param name the name
   */
  public void setName(String name)
  {
    _hash.putString(TEMPLATE_NAME, name);  
  }

  /**
   * Returns the description associated with the receiver.  The description should be localized.
   * @return the description
   */
  public String getDescription()
  {
    return _hash.getString(DESCRIPTION);
  }

  /**
   * Sets the description associated with the receiver.  The description should be localized.
   * @param desc the description
   */
  public void setDescription(String desc)
  {
    _hash.putString(DESCRIPTION, desc);  
  }

  /**
   * Gets the package name (location) of the Project represented by this TemplateInfo. an 
   * example of a package name is com.company.project.
   * @return the name of the package
   */
  public String getPackageName()
  {
    return _hash.getString(PACKAGE_NAME);
  }

  /**
   * Sets the package name (location) of the Project represented by this TemplateInfo. an 
   * example of a package name is com.company.project.
   * @param name the name of the package
   */
  public void setPackageName(String name)
  {
    _hash.putString(PACKAGE_NAME, name);  
  }

  @Deprecated
  public float getWeight()
  {
      // Weight is not stored. This always returns 0 and setWeight ignores its argument.
      return 0.f;
  }
  
  @Deprecated
  public void setWeight( float weight )
  {
      // no-op
  }
  
  /**
   * Returns the deploytype used by this template
   * @return a String value that corresponds to the id of a deployment profile descriptor
   */
  @Deprecated
  public String getDeploymentProfile()
  {
    return _hash.getString(DEPLOYMENT_PROFILE);
  }
  
  /**
   * Sets the id of a deployment profile to associate with this template
   * @param deploymentProfile the name of the deploytype
   */
  @Deprecated
  public void setDeploymentProfile(String deploymentProfile)
  {
    // Passing null only removes the key and returns. That early return is what lets
    // setDeploymentProfiles call back here without the two setters recursing.
    if (deploymentProfile == null)
    {
      _hash.remove(DEPLOYMENT_PROFILE);
      return;
    }
    
    // A single profile id and a deploymentProfiles list are kept mutually exclusive: setting one
    // removes the other.
    _hash.putString(DEPLOYMENT_PROFILE, deploymentProfile);
    // when the new deployment profile for the template is set
    // the old deployment profiles need to be removed
    setDeploymentProfiles(null);
  }
  
  public TemplateProfileInfo[] getDeploymentProfiles()
  {
      // When the list is absent or empty, this falls back to the single deploymentProfile id,
      // wrapped in a one-element array with a null name format. With neither set, an empty array
      // is returned.
      ListStructure list = _hash.getListStructure(DEPLOYMENT_PROFILES);
      int sz = 0;
      if (list == null || list.isEmpty())
      {
          String profileId = getDeploymentProfile();
          if (profileId != null)
          {
              TemplateProfileInfo loneDeploymentProfile = new TemplateProfileInfo(HashStructure.newInstance());
              loneDeploymentProfile.setProfileId(profileId);
              loneDeploymentProfile.setProfileNameFormat(null);
              return new TemplateProfileInfo[] { loneDeploymentProfile };
          }
      } else
        sz = list.size();
      TemplateProfileInfo[] ret = new TemplateProfileInfo[sz];
      for (int i=0; i<sz; i++)
        ret[i] = new TemplateProfileInfo((HashStructure)list.get(i));
      return ret;
  }
  
  public void setDeploymentProfiles(TemplateProfileInfo[] profileInfos)
  {
      // Null only removes the list and returns, which ends the mutual clearing with
      // setDeploymentProfile.
      if (profileInfos == null)
      {
          _hash.remove(DEPLOYMENT_PROFILES);
          return;
      }
      
      // Replaces the whole list: existing entries are cleared, then the given infos' hashes are
      // added in array order.
      ListStructure list = _hash.getOrCreateListStructure(DEPLOYMENT_PROFILES);
      list.clear();
      for (TemplateProfileInfo tpi: profileInfos)
        list.add(tpi.getHashStructure());
      
      // new deploymentProfiles set, get rid of the old deploymentProfile
      setDeploymentProfile(null);
  }
  
 /**
   * Returns the id of an extension which owns this template. The value is set when the
   * template is initialized from its extension hook.
   * @return the extension id
   */
  public final String getOwningExtensionId()
  {
    return _hash.getString(OWNING_EXTENSION_ID);
  }
  
  /**
   * Sets the id of an extension which owns this template.  See getOwningExtensionId()
   * @param id the extension id.  Null is permitted.
   */
    public void setOwningExtensionId(String id)
    {
      _hash.putString(OWNING_EXTENSION_ID, id);
    }

  /**
   * Returns the name of the parent for created content. For example, an
   * ApplicationTemplate typically creates a new application named "Application1". 
   * @return the user visibile name of the container
   */
  public String getContainerName()
  {
    return _hash.getString(getContainerNameKey()); 
  }
  

  /**
   * Sets the default user visible name of the container for created content.
   * The container should use a human readable, and ideally unique name.  For
   * example, ApplicationTemplate would use "Application1".
   * @param name the user visible name of the container for created content
   */
  public void setContainerName(String name)
  {
    _hash.putString(getContainerNameKey(), name);
  }
  
  
  /**
   * Sets the attribute on this template that specifies whether it should 
   * appear in the gallery in sorted order or unsorted order.
   * @param value if true indicates the items in the gallery in the same folder
   * should be listed in the order they are found in the XML file; if false they
   * should be sorted alphabetically.
   */
  public void setUnsorted(boolean value)
  {
    _hash.putBoolean(UNSORTED, value);
  }
  
  /**
   * Returns true if the items in the gallery in the same folder of this template
   * should be listed in the order they are found in the XML file.
   * @return true if and only if the items in the gallery should be listed in the
   * order they are found in the XML file.
   */
  public boolean isUnsorted()
  {
    return _hash.getBoolean(UNSORTED);
  }
  
  /**
   * Specifies that the project represented by this TemplateInfo should appear in the specified
   * category in the project gallery
   * @param category the name of the category
   */
  public void setGalleryFolder(String category)
  {
    _hash.putString(GALLERY_FOLDER, category);
  }
  
  /**
   * Gets the name of the category to which the template specified by this TemplateInfo
   * belongs to in the project gallery.
   * @return a String value for the category in the project gallery, or null if none is specified
   */
  public String getGalleryFolder()
  {
    return _hash.getString(GALLERY_FOLDER);
  }

  /**
   * Returns the qualified name of the template class represented by the receiver.
   * @return the template class
   */
  String getTemplateClass()
  {
      return _hash.getString(TEMPLATE_CLASS);
  }

  /**
   * Sets the template class name represented by the receiver.
   * @param clazz the class name
   */
    public void setTemplateClass(String clazz)
    {
        _hash.putString(TEMPLATE_CLASS, clazz );
    }
  
  /**
   * Returns the hash key where child templates reside, e.g. CHILDREN.
   * @return the hash key for child templates
   */
  protected String getChildTemplatesKey()
  {
    return CHILDREN;
  }

  /**
   * Returns the default hash key where the container name resides.
   * @return the default hash key for the container name
   */
  protected abstract String getContainerNameKey();
  
  /**
   * Returns the default icon to use when no icon is specified.
   * @return the default icon
   */
  protected abstract Icon getDefaultIcon();

  // implementation of Element
  @Override
  public boolean mayHaveChildren()
  {
    return false;
  }
  
  @Override
  public Attributes getAttributes()
  {
    return attributes_;
  }

  @Override
  public HashStructure getData()
  {
    return _hash;
  }

  @Override
  public String getShortLabel()
  {
    return getName();
  }

  @Override
  public String getLongLabel()
  {
    return getName();
  }

  @Override
  public Iterator<Element> getChildren()
  {
    // A fresh empty iterator. Templates have no children unless a subclass overrides this.
    return(Arrays.asList(new Element[]{})).iterator();
  }
  
  /**
   * Returns the icon file specified in the template
   * @return the icon file name
   */
  public String getIconFile()
  {
    return _hash.getString(ICON);
  }

  @Override
  public Icon getIcon()
  {
      String iconFile = getIconFile();
      Icon icon = null; // default
      if (ModelUtil.hasLength(iconFile))
      {
          // try the icon FIle as a URL for internet based icons
          URL url = null;
          try
          {
              // Absolute URLs are tried first. Anything that is not a valid URL is looked up as a
              // resource relative to the runtime subclass (getClass()), not AbstractTemplate.
              url = new URL(iconFile);
          }
          catch (MalformedURLException e)
          {
              // try as local resource
              url = getClass().getResource(iconFile);
          }

          // ImageIcon does not fail on unreadable image data, so the default icon below only
          // replaces a missing or unresolvable file.
          if( url != null ) 
            icon = new ImageIcon( url );
          
        // Reports only when a non-empty icon path could not be resolved. An unset path goes
        // straight to the default.
        Assert.printStackTrace(icon == null, "Template Icon could not be loaded from " + iconFile);

      }
      
      // use a generic icon if no custom one is found
      if (icon == null)
        icon = getDefaultIcon();
      
    return icon;  
  }
  
  /**
   * Sets the icon file to use for the template
   * @param iconFile the icon file
   */
  public void setIconFile(String iconFile)
  {
    _hash.putString(ICON, iconFile);
  }
  
  /**
   * For cases like project templates inside the application gallery,
   * getLongLabel will be the project name.  However, the route information 
   * may be the only way the user can distinguish projects e.g. "MProject1" 
   * versus "Another New Application/MView/BC/MProject1".
   * @return name of route information (for e.g. where the object is located without the object name)
   */
  public String getToolTipText()
  {
    String toolTip = _hash.getString(TOOLTIP);
    // Falls back to the name when no tooltip is set.
    return (toolTip == null ? getName() : toolTip);
  }

  /**
   * Specifies the route information for cases when the object name is redundant with the tooltip
   * @param toolTip the route location
   */
  public void setToolTipText(String toolTip)
  {
    _hash.putString(TOOLTIP, toolTip);
  }

  /**
   * Setup the back pointer to the template's containing.  The caller is responsible
   * for remembering to do this call.
   * @param parent the data holder for the template
   */
  public void setTemplateData(TemplateData parent)
  {
    parent_ = parent;
  }

  /**
   * Returns the back pointer to the template's containing data holder.
   * @return the data holder for the template
   */
  public TemplateData getTemplateData()
  {
    return parent_;
  }

  /**
   * For debugging only.
   */
  void printTemplate()
  {
    Assert.println("---" + getClass().getName() + " ---");
    Assert.println("templateId=" + getTemplateId());
    Assert.println("templateClass=" + getTemplateClass());
    Assert.println("name=" + getName());
    Assert.println("description=" + getDescription());
    Assert.println("deploymentProifle=" + getDeploymentProfile());
    Assert.println("iconFile=" + getIconFile());
    Assert.println("packageName=" + getPackageName());
  }
    
  @Override
    public int compareTo(Object o)
    {
        // Throws ClassCastException for an argument that is not an AbstractTemplate.
        AbstractTemplate that = (AbstractTemplate)o;
        // Unsorted templates order before sorted ones. Two unsorted templates compare as equal, so
        // a stable sort keeps their XML order. Sorted ones order by name ignoring case, e.g.
        // "beta" before "Gamma".
        if (this.isUnsorted() != that.isUnsorted())
        {
            return this.isUnsorted() ? -1 : 1;
        }
        else if (this.isUnsorted() && that.isUnsorted())
        {
            return 0;
        }
        return getName().compareToIgnoreCase(that.getName());
    }

  /**
   * Determines whether this Template is valid, i.e. all of its child templates
   * are valid and its deployment profile, if any, is known to the gallery.
   * @return true if the Template is valid
   */
  public boolean isValid()
  {
    return valid_;
  }

  protected void setValid(boolean valid)
  {
    valid_ = valid;
  }

  boolean validate()
  {
    // if any of the children are invalid, then we are invalid
    boolean valid = true;
    // Stops at the first invalid child. The base getChildren() is always empty, so only subclasses
    // that return children are affected.
    for (Iterator<Element> iter = getChildren(); iter.hasNext();)
    {
      AbstractTemplate t = (AbstractTemplate )iter.next();
      if (!t.validate())
      {
        valid = false;
        break;
      }
    }
    
    // we are invalid. Too bad
    if (!valid)
      return valid;

    // check deploymentProfiles if any    
    String profileId = getDeploymentProfile();
    // Only the single deploymentProfile id is checked against the gallery. A template that uses
    // the deploymentProfiles list has no single id, so it passes this step.
    if (profileId != null)
       valid = ProfileElementsProvider.getGalleryElementInfo(profileId) != null;

    return valid;
  }

  class ElementIterator implements Iterator<Element>
  {
    ElementIterator(Iterator iterator)
    {
      iterator_ = iterator;
    }

    @Override
    public boolean hasNext()
    {
      return iterator_.hasNext();
    }

    @Override
    public Element next()
    {
      // Every item of the wrapped iterator must be an Element, or this cast fails.
      return (Element)iterator_.next();
    }

    /**
     * Removal is ignored, so the backing list cannot be changed through this iterator.
     */
    @Override
    public void remove()
    {
    }

    final Iterator iterator_;
  }

  /**
   * Transient, so the attributes are not part of serialized state.
   */
  private transient Attributes attributes_ = new ElementAttributes();
  protected TemplateData parent_ = null;
  private boolean valid_ = true;
  private boolean defaultTemplate_;
}
