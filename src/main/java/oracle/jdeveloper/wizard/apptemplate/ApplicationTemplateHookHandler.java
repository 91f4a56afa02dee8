/*
 * Parses extension-manifest elements in one fixed namespace and builds two parallel models from
 * them. The first is the older TemplatesData → ApplicationData → ProjectData tree. The second is a
 * set of ApplicationTemplate and ProjectTemplate objects held in a DefaultTemplateData. Nested
 * visitors pass state through the element context's scope data: start() publishes the root
 * holders, each application-data element adds its own ApplicationData, project list and
 * ApplicationTemplate, and each projectData element adds a ProjectData that the string visitors
 * fill in. Technology keys are kept in side maps and only become TechnologyScope objects in
 * getTemplatesData() or registerTemplates(), so those calls belong after parsing has finished.
 */
package oracle.jdeveloper.wizard.apptemplate;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ide.extension.ElementContext;
import javax.ide.extension.ElementEndContext;
import javax.ide.extension.ElementName;
import javax.ide.extension.ElementStartContext;
import javax.ide.extension.ElementVisitor;
import javax.ide.extension.ExtensionHook;
import javax.ide.extension.I18NStringVisitor;

import oracle.ide.model.TechnologyScope;
import oracle.ide.util.Assert;
import oracle.jdeveloper.template.AbstractTemplate;
import oracle.jdeveloper.template.ApplicationTemplate;
import oracle.jdeveloper.template.DefaultTemplateData;
import oracle.jdeveloper.template.ProjectTemplate;
import oracle.jdeveloper.template.TemplateManager;

@Deprecated
public final class ApplicationTemplateHookHandler extends ExtensionHook
{
    /**
     * Namespace that element() attaches to every element name this handler and its nested visitors
     * match.
     */
    private static final String NS =
        "http://xmlns.oracle.com/jdeveloper/1013/jdev-application-templates";

    public static final ElementName ELEMENT =
        element("application-templates-hook");

    /**
     * Root of the older model; published in start() under KEY_ROOT_TEMPLATE_DATA and returned by
     * getTemplatesData().
     */
    private TemplatesData _templateData = new TemplatesData();

    //
    // Technology keys per project; the technology scopes are assigned
    //  later from this map in assignTechnologyScope()
    //
    private Map _techkeyMap = new HashMap();
    
    /**
     * Keys into the context scope data; a value put by a visitor's start() is read back by its
     * nested visitors and by its own end().
     */
    private static String KEY_ROOT_TEMPLATE_DATA = 
                                            "root-template-data";
    private static String KEY_APPLICATION_DATA =
        "application-data";
    private static String KEY_PROJECT_DATA =
            "project-data";
    private static String KEY_PROJECT_LIST =
      "project-list";
    private static String KEY_TECHNOLOGY_SCOPE = 
                                                 "technology-scope";
    
    private static String KEY_TECHKEY_MAP = 
      "technology-key-map";

    private final ElementVisitor _applicationDataHandler =
        new ApplicationDataHandler();

    private final ElementVisitor _nameHandler =
        new NameHandler();

    private final ElementVisitor _namePrjHandler = 
        new NamePrjHandler();
    
    private final ElementVisitor _descriptionHandler =
        new DescriptionHandler();

    private final ElementVisitor _weightHandler =
        new WeightHandler();
            
    private final ElementVisitor _projectDataHandler =
        new ProjectDataHandler();

    private final ElementVisitor _packageNameHandler =
        new PackageNameHandler();

    private final ElementVisitor _projectNameHandler =
        new ProjectNameHandler();

    private final ElementVisitor _promptForProjectNameHandler =
            new PromptForProjectNameHandler();

    private final ElementVisitor _technologyScopeHandler =
        new TechnologyScopeHandler();
    
    /**
     * New style data
     */
    DefaultTemplateData _bridgeTemplateData =  new DefaultTemplateData((URL)null);
    
    /**
     * Technology key lists per ProjectTemplate; ProjectDataHandler.end() only adds an entry when
     * the list has at least one key, and registerTemplates() reads it.
     */
    Map<ProjectTemplate, List> _bridgeTechKeyMap = new HashMap<ProjectTemplate, List>();
    private static String BRIDGE_ROOT_TEMPLATE_DATA = 
                                                 "root-bridge-template-data";
    private static String BRIDGE_APPLICATION_TEMPLATE =
      "application-template";
    private static String BRIDGE_TECHKEY_MAP = 
      "bridge-technology-key-map";
        

    private static final ElementName element(String name)
    {
        return new ElementName(NS, name);
    }

    @SuppressWarnings("unchecked")
    public void start(ElementStartContext context)
    {
        // Only application-data is matched directly under the hook element; deeper elements are
        // registered by the nested visitors.
        context.registerChildVisitor(
            element("application-data"), _applicationDataHandler);

        // Shares the same holder objects through scope data so the nested visitors, which read
        // them from the context, fill these fields.
        context.getScopeData().put(KEY_ROOT_TEMPLATE_DATA, 
                                   _templateData);
        context.getScopeData().put(KEY_TECHKEY_MAP, _techkeyMap);
        
        
        context.getScopeData().put(BRIDGE_ROOT_TEMPLATE_DATA, 
                                   _bridgeTemplateData);
        context.getScopeData().put(BRIDGE_TECHKEY_MAP, _bridgeTechKeyMap);
    }

    /**
     * Each call builds fresh TechnologyScope objects from _techkeyMap before returning the tree.
     */
    TemplatesData getTemplatesData()
    {
        // Assign application ID technology scopes now
        //
        assignTechnologyScope();
        return _templateData;
    }
    
    public void registerTemplates(TemplateManager mgr) {
        // Project templates go first, each given a TechnologyScope built from its key list when
        // one was recorded; application templates follow. Registration goes through
        // registerIfNotDuplicate, so with two projects named "Web" whose keys are ["JSP","Java"],
        // both get the id "#Web_Java_JSP" and the second is logged rather than registered.
        for (ProjectTemplate t :
              _bridgeTemplateData.getTemplateByClass(ProjectTemplate.class)) {
            List keyList = _bridgeTechKeyMap.get(t);
            if (keyList != null) {
                TechnologyScope ts = new TechnologyScope();
                ts.setTechnologyKeys(
                    (String[])keyList.toArray(new String[keyList.size()]));
                t.setTechnologyScope(ts);
            }
            registerIfNotDuplicate(mgr, t);
        }

        for (AbstractTemplate t :
             _bridgeTemplateData.getTemplateByClass(ApplicationTemplate.class)) {
            registerIfNotDuplicate(mgr, t);
        }
    }


    private void registerIfNotDuplicate(TemplateManager mgr,
                                        AbstractTemplate t) {
        // Checks the id against what the manager already holds, including templates registered
        // earlier in this same loop.
        if (mgr.getDefaultTemplateData().getTemplateById(t.getTemplateId())
            == null) {
            mgr.registerTemplate(t);
        } else {
            mgr.getLogger().warning(
                "Duplicate template id "+t.getTemplateId());
            Assert.printStackTrace(true,
                "Duplicate template id "+t.getTemplateId());
        }
    }

    /**
     * Only projects that had a technologyScope element have an entry; any other ProjectData keeps
     * the empty TechnologyScope it was created with.
     */
    private void assignTechnologyScope()
    {
        Iterator keys = _techkeyMap.keySet().iterator();
        while (keys.hasNext()) 
        {
            ProjectData pd = (ProjectData)keys.next();
            List keyList = (List)_techkeyMap.get(pd);
            TechnologyScope ts = new TechnologyScope();
            String [] keysArray = new String[keyList.size()]; 
            keyList.toArray(keysArray);
            ts.setTechnologyKeys(keysArray);
            pd.setTechnologyScope(ts);
        }
    }

    /**
     * These three helpers cast whatever the scope data holds under their key; they return null
     * when no enclosing visitor has put it.
     */
    @SuppressWarnings("unchecked")
    private Map getTechnologyKeyMap(ElementContext context)
    {
        return (Map)
            context.getScopeData().get(KEY_TECHKEY_MAP);
    }

    
    private ApplicationData getApplication(ElementContext context)
    {
        return (ApplicationData)
            context.getScopeData().get(KEY_APPLICATION_DATA);
    }

    private ProjectData getProjectData(ElementContext context)
    {
        return (ProjectData)
            context.getScopeData().get(KEY_PROJECT_DATA);
    }


    private class ApplicationDataHandler extends ElementVisitor
    {
        @SuppressWarnings("unchecked")
        public void start(ElementStartContext context)
        {
            context.registerChildVisitor(element("name"), _nameHandler);

            context.registerChildVisitor(
                element("description"), _descriptionHandler);

            context.registerChildVisitor(
                element("weight"), _weightHandler);

            context.registerChildVisitor(
                element("projectData"), _projectDataHandler);

            // A new ApplicationData, project list and ApplicationTemplate for each
            // application-data element, so projects of one application never land in another's
            // list.
            context.getScopeData().put(KEY_APPLICATION_DATA,
                                       new ApplicationData());

            context.getScopeData().put(KEY_PROJECT_LIST,
                                       new ArrayList());
            
            // create the template to manage the project templates
            context.getScopeData().put(BRIDGE_APPLICATION_TEMPLATE,
                                       new ApplicationTemplate());
        }
            
        @SuppressWarnings("unchecked")
        public void end(ElementEndContext context)
        {
            // Turns the collected project list into an array and links the application to the root
            // before adding it. The boolean from td.add is not used, so the ApplicationTemplate
            // below is still built when td refuses a name it already holds.
            TemplatesData td = (TemplatesData)context.getScopeData().get(
                KEY_ROOT_TEMPLATE_DATA);
            List projects = (List)context.getScopeData().get(
                KEY_PROJECT_LIST);
            ProjectData[] pd = new ProjectData[projects.size()];
            projects.toArray(pd);
            // The project data technology scopes are assigned later,
            //  see assignTechnologyScope()
            getApplication(context).setProjectData(pd);
            getApplication(context).setMaster(td);
            td.add(getApplication(context));
            
            // now add an Application template
            ApplicationData ad = getApplication(context);
            ApplicationTemplate at = (ApplicationTemplate)
                        context.getScopeData().get(BRIDGE_APPLICATION_TEMPLATE);
            at.setName(ad.getName());
            // The id is "#" plus the application name, e.g. "Java Desktop" gives "#Java Desktop";
            // an application with no name element gives "#null".
            at.setTemplateId("#"+ad.getName());

            at.setDescription(ad.getDescription());
            at.setWeight(ad.getWeight());
            
            DefaultTemplateData dtd = (DefaultTemplateData)
                    context.getScopeData().get(
                          BRIDGE_ROOT_TEMPLATE_DATA);
            dtd.addTemplate(at);
        }
    }
    
    private class NameHandler extends I18NStringVisitor
    {
        protected void string(ElementContext context, String translatedString)
        {
            ApplicationData ad = getApplication(context);
            ad.setName(translatedString);
        }
    }

    private class DescriptionHandler extends I18NStringVisitor
    {
        protected void string(ElementContext context, String translatedString)
        {
            ApplicationData ad = getApplication(context);
            ad.setDescription(translatedString);
        }
    }

    private class WeightHandler extends I18NStringVisitor
    {
        protected void string(ElementContext context, String string)
        {
           ApplicationData ad = getApplication(context);
           // Float.valueOf trims surrounding whitespace, so " 2.5 " gives 2.5f; text such as
           // "high" falls back to 0.0.
           try 
           {
             ad.setWeight(Float.valueOf(string).floatValue());      
           } 
           catch (NumberFormatException ex)
           {
             ad.setWeight(0.0f);
           }
        }
    }
    
    private class ProjectDataHandler extends ElementVisitor
    {
        @SuppressWarnings("unchecked")
        public void start(ElementStartContext context)
        {
            // A name child here goes to _namePrjHandler and so sets the ProjectData name, whereas
            // the same element under application-data sets the ApplicationData name.
            context.registerChildVisitor(
                element("name"), _namePrjHandler);

            context.registerChildVisitor(
                element("packageName"), _packageNameHandler);
            
            context.registerChildVisitor(
                element("projectName"), _projectNameHandler);

            context.registerChildVisitor(
                    element("promptForProjectName"),
                    _promptForProjectNameHandler);

            context.registerChildVisitor(
                element("technologyScope"), _technologyScopeHandler);

            // A new ProjectData for each projectData element; its child visitors and end() reach
            // it through KEY_PROJECT_DATA.
            context.getScopeData().put(KEY_PROJECT_DATA,
                                       new ProjectData());
        }
            
        @SuppressWarnings("unchecked")
        public void end(ElementEndContext context)
        {
            // The list was put by the enclosing application-data element, so the project joins
            // that application.
            List projects = (List)context.getScopeData().get(
                KEY_PROJECT_LIST);
            
            projects.add(getProjectData(context));
            
            // let's take a look at the projectData context and create a 
            // ProjectTemplate...
            ProjectData pd = getProjectData(context);
            ProjectTemplate pt = new ProjectTemplate();
            
            pt.setName(pd.getName());
            
            // The project name becomes the template's container name.
            pt.setContainerName(pd.getProjectName());
            pt.setPackageName(pd.getPackageName());
            
            // Null when the project had no technologyScope element.
            List keyList = (List)getTechnologyKeyMap(context).get(pd);
            
            // need to generate and ID based on name and technology keys
            //
            pt.setTemplateId(generateId(pd, keyList));

            // An empty key list is left out of the bridge map, while the older map still holds it.
            if(keyList != null && keyList.size()>0)
            {
                Map<ProjectTemplate, List> techKeyMap = (Map<ProjectTemplate, List>)
                                                context.getScopeData().get(BRIDGE_TECHKEY_MAP);
                techKeyMap.put(pt, keyList);
            }
            
            DefaultTemplateData templateData = 
                              (DefaultTemplateData)context.getScopeData().get(BRIDGE_ROOT_TEMPLATE_DATA);
            
            ApplicationTemplate appTemplate = (ApplicationTemplate)
                                                                 context.getScopeData().get(BRIDGE_APPLICATION_TEMPLATE);
            
            // The same ProjectTemplate is put both into the root template data and into the
            // enclosing ApplicationTemplate.
            templateData.addTemplate(pt);
            appTemplate.addProjectTemplate(pt);
        }

        @SuppressWarnings("unchecked")
        private String generateId(ProjectData template, List techScopes) {
            StringBuffer buffer = new StringBuffer();
            buffer.append('#');
            buffer.append(template.getName());
            // a project without a technology scope has no keys
            if (techScopes != null) {
                Collections.sort(techScopes, String.CASE_INSENSITIVE_ORDER);
                for (Object tech : techScopes) {
                    buffer.append('_');
                    buffer.append(tech.toString());
                }
            }
            return buffer.toString();
        }
    }
    
    
    private class NamePrjHandler extends I18NStringVisitor
    {
        protected void string(ElementContext context, String translatedString)
        {
            // getProjectData is current *context* for context.
            ProjectData pd = getProjectData(context);
            pd.setName(translatedString);
        }
    }

    private class PackageNameHandler extends I18NStringVisitor
    {
        protected void string(ElementContext context, String string)
        {
            getProjectData(context).setPackageName(string);
        }
    }

    private class ProjectNameHandler extends I18NStringVisitor
    {
        protected void string(ElementContext context, String string)
        {
            getProjectData(context).setProjectName(string);
        }
    }

    private class PromptForProjectNameHandler extends I18NStringVisitor
    {
        protected void string(ElementContext context, String string)
        {
            boolean promptForName = false;
            // Only "true" in any letter case turns the flag on; "yes" or "1" leave it false.
            if (string.equalsIgnoreCase("true")) 
            {  
                promptForName = true;
            }
            getProjectData(context).setPromptForProjectName(promptForName);
        }
    }

    private class TechnologyScopeHandler extends ElementVisitor
    {
        private ElementVisitor _technologyKeyHandler =
            new TechnologyKeyHandler();

        @SuppressWarnings("unchecked")
        public void start(ElementStartContext context)
        {
            // Starts an empty key list for this scope; each technologyKey child appends to it.
            context.registerChildVisitor(
                element("technologyKey"), _technologyKeyHandler);

            // collect the keys
            context.getScopeData().put(KEY_TECHNOLOGY_SCOPE,
                                       new ArrayList());
        }

        @SuppressWarnings("unchecked")
        public void end(ElementEndContext context)
        {
            List keyList = 
                (List)context.getScopeData().get(KEY_TECHNOLOGY_SCOPE);

            ProjectData pd = getProjectData(context);

            Map techMap = getTechnologyKeyMap(context);

            // Binds the key list to the current project; a second technologyScope element in the
            // same project replaces the first list.
            techMap.put(pd, keyList);
        }
    }

    private class TechnologyKeyHandler extends ElementVisitor
    {
        @SuppressWarnings("unchecked")
        public void end(ElementEndContext context)
        {
            List keyList = 
                (List)context.getScopeData().get(KEY_TECHNOLOGY_SCOPE);

            // Trimmed element text becomes one key, so an empty element adds "".
            keyList.add(context.getText().trim());
        }
    }
}
