package oracle.jdeveloper.template.wizard;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.ide.ExtensionRegistry;
import oracle.ide.gallery.ElementInfo;
import oracle.ide.gallery.GalleryManager;
import oracle.ide.util.Assert;
import oracle.jdeveloper.template.AbstractTemplate;
import oracle.jdeveloper.template.ApplicationTemplate;
import oracle.jdeveloper.template.ProjectTemplate;
import oracle.jdeveloper.template.TemplateCustomizationHook;
import oracle.jdeveloper.template.TemplateManager;

/**
 * Registers gallery items for all application and project templates.
 * This class is used to keep the state (templateDefined property), so 
 * it is not safe to use multiple instances.
 */
public final class GalleryRegistrationHelper {
    
    private static final String[] APPLICATIONS_GALLERY_PATH = { "General", "Applications" } ;
    private static final String[] PROJECTS_GALLERY_PATH = { "General", "Projects" } ;
    private static final String[] TEMPLATES_TECH_SCOPE_KEY = { "General" } ;
    
    /**
     * ClassLoader key of the Wizard class {@value}.
     */
    private static final String WIZARD_CLASS_LOADER_KEY = "oracle.jdeveloper.template" ;

    /**
     * Fully qualified name of the Wizard class {@value}.
     */
    private static final String WIZARD_CLASS_KEY = "oracle.jdeveloper.template.wizard.GalleryItemAdapter" ;

    /**
     * The single shared instance holds the cached default-template flag and the items registered
     * by the last run, so every registration must go through it.
     */
    private static final GalleryRegistrationHelper _instance =  new GalleryRegistrationHelper();
    
    //Icon and rule used for application templates
    private static final String APP_WIZARD_ICON = "/oracle/javatools/icons/application.png";
    private static final String APP_WIZARD_RULE = "always-enabled";
    
    //Icon and rule used for project templates
    private static final String PROJECT_WIZARD_ICON = "/oracle/javatools/icons/project.png";
    private static final String PROJECT_WIZARD_RULE = "context-has-workspace";
    
    /**
     * Null means not yet computed. It is set on the first registration and then kept for the life
     * of the instance.
     */
    private Boolean _templateDefined = null;
    /**
     * Items added by the last registration run, kept so the next run can unregister exactly these.
     */
    private ArrayList<ElementInfo> _galleryItems = new ArrayList<ElementInfo>();
    
    private GalleryRegistrationHelper() {
        super();
    }
    
    public static GalleryRegistrationHelper getInstance() {
        return _instance;
    }
    
    public void registerTemplateGalleryItems() {
        registerTemplateGalleryItems(GalleryManager.getGalleryManager());
    }
    
    public void registerTemplateGalleryItems(GalleryManager mgr) {
        // Removing the previous run's items first stops repeated calls from registering every
        // template twice.
        unregisterGalleryItems(mgr);
        registerGalleryItems(mgr);
    }

    
    private void unregisterGalleryItems(GalleryManager mgr) {
        for (ElementInfo ei : _galleryItems) {
            mgr.unregisterGalleryElement(ei);
        }
        _galleryItems.clear();
    }
    

    /**
     * Registers ElementInfos for all Application and Project templates.
     */
    private void registerGalleryItems(GalleryManager galleryMgr) {
        TemplateManager templateMgr = TemplateManager.getInstance() ;
        ClassLoader classLoader = ExtensionRegistry.getExtensionRegistry().getClassLoader(WIZARD_CLASS_LOADER_KEY);

        // Must run before any registration: folders() unboxes this flag and would throw
        // NullPointerException while it is still null.
        checkIsDefaultTemplateDefined(templateMgr.getApplicationTemplates());
        registerAppTemplates(galleryMgr, templateMgr, classLoader);
        registerProjectTemplates(galleryMgr, templateMgr, classLoader);
    }

    private void registerAppTemplates(GalleryManager galleryMgr, TemplateManager templateMgr, ClassLoader classLoader) {
        //register app templates
        for (ApplicationTemplate template : templateMgr.getApplicationTemplates()) {
            //don't show an app template when it is invalid
            if (!template.isValid()) {
                Assert.println(template.getName()+" is not valid a valid template");
                continue;
            }
            
            template.setIconFile(APP_WIZARD_ICON);
            // Each folder is passed as a one-element path. The template also gets a second entry
            // under the fixed Applications path below.
            for (String folder : folders (template)) {
                createAndRegisterElementInfo(galleryMgr, classLoader, template, APP_WIZARD_RULE, folder);
            }
            createAndRegisterElementInfo(galleryMgr, classLoader, template, 
                                         APP_WIZARD_RULE, APPLICATIONS_GALLERY_PATH);
        }
    }

    private void registerProjectTemplates(GalleryManager galleryMgr, TemplateManager templateMgr,
                                                  ClassLoader classLoader) {
        //register project templates
        for (ProjectTemplate template : templateMgr.getProjectTemplates()) {
            //don't show a proj template when it is invalid, excluded from gallery or inactive (the # prefix denotes inactivity)
            if (!template.isValid()) {
                Assert.println(template.getName()+" is not valid a valid template");
                continue;
            }
            
            // An id starting with '#' marks an inactive template. The id must be non-empty here,
            // or charAt(0) throws.
            if (template.isExcludeFromGallery() || '#' == template.getTemplateId().charAt(0) ) {
                 continue;
            }  
            template.setIconFile(PROJECT_WIZARD_ICON);

            for (String folder : folders (template)) {
                createAndRegisterElementInfo(galleryMgr, classLoader, template, 
                                             PROJECT_WIZARD_RULE, folder);
            }
            createAndRegisterElementInfo(galleryMgr, classLoader, template, 
                                         PROJECT_WIZARD_RULE, PROJECTS_GALLERY_PATH);
        }
    }

    /**
     * Determines the gallery folders that should contain an ElementInfo entry for the template.
     */
    private Set<String> folders (AbstractTemplate template) {
        Set<String> set = new HashSet<String>();
        // Auto-unboxing relies on checkIsDefaultTemplateDefined having set the flag.
        if (_templateDefined){
          // the default template may be located in its normal folder and "General"
          if (template.isDefaultTemplate()) {
              set.add("General");
              if (template.getGalleryFolder() != null)
                  set.add(template.getGalleryFolder());
              
          } else {
              // a non-default template may only be in its selected folder but not in "General"
              if (template.getGalleryFolder() != null && !"General".equals(template.getGalleryFolder())) 
                  set.add(template.getGalleryFolder());
          }
        } else {
            // without a selected default, templates are shown in their assigned folder
            if (template.getGalleryFolder() != null)
                set.add(template.getGalleryFolder());
        }
        return set;
    }

    /**
     * The result is computed only once. It is true only when the hook names a default and that id
     * matches one of the application templates. Project templates are not checked.
     */
    private boolean checkIsDefaultTemplateDefined(List<ApplicationTemplate> appTemplates) {
        if (_templateDefined == null) {
            _templateDefined = Boolean.FALSE;
            TemplateCustomizationHook hook = TemplateCustomizationHook.get();
            if (hook.isDefaultTemplateDefined()){
                String id = hook.getDefaultTemplateId();
                for (ApplicationTemplate t : appTemplates) {
                    if (t.getTemplateId().equals(id)) {
                        _templateDefined = Boolean.TRUE;
                        break;
                    }
                }
            }
        }
        return _templateDefined;
    }

    private void createAndRegisterElementInfo(GalleryManager galleryMgr, ClassLoader classLoader,
                                              AbstractTemplate template, String ruleId, String... galleryPath)  {
        ElementInfo info = new ElementInfo();
        // The path is either a single folder name or one of the two-level path constants.
        info.setPath(galleryPath);
        info.setInvokableClass(WIZARD_CLASS_KEY);
        info.setRule(ruleId);
        info.setInvokableClassLoader(classLoader);
        info.setId(template.getTemplateId());
        info.setName(template.getName());
        info.setDescription(template.getDescription());
        info.setIconFile(template.getIconFile());
        info.setTechnologyKeys(TEMPLATES_TECH_SCOPE_KEY);
        // Default templates are always unsorted, whatever their own setting.
        info.setUnsorted(template.isDefaultTemplate() || template.isUnsorted());
        info.setCanAddToMruMenu(false);
        
        // Recorded before registering, so the next unregister pass removes it.
        _galleryItems.add(info);
        
        galleryMgr.registerGalleryElement(info);
    }
}
