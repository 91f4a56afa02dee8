/*
 * Keeps the IDE's templates in one default template data plus an ordered list of added template
 * data sources, and answers lookups across them. The constructor empties that list and has the
 * shared registrar fill the manager from preferences and extension hooks. Listing methods put the
 * default data first and then the added sources in the order they were added, while
 * getTemplateById searches added sources newest first and falls back to the default. save and load
 * write and read only the added sources, as a list of hash structures under a "templates" root,
 * and clear empties that list but keeps the default data.
 */
package oracle.jdeveloper.template;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import oracle.ide.ExtensionRegistry;
import oracle.ide.marshal.xml.ListStructureIO;
import oracle.ide.net.URLFactory;
import oracle.ide.util.Assert;
import oracle.javatools.data.HashStructure;
import oracle.javatools.data.ListStructure;

/**
 * @hide internal use Implementation of the TemplateManager
 */
public class TemplateManagerImpl extends TemplateManager
{
    public TemplateManagerImpl()
    {
        // Field initializers have already run here, so init only empties the list. The registrar
        // sets itself up only once per process, so only the first manager built this way receives
        // preference and extension templates.
        init();
        // register the templates from preferences and extensions
        TemplateRegistrar.getInstance().registerAllTemplates(this);
    }

    @Override
    public List<ProjectTemplate> getProjectTemplates()
    {
        return getTemplatesForClass(ProjectTemplate.class);
    }

    @Override
    public List<ApplicationTemplate> getApplicationTemplates()
    {
        return getTemplatesForClass(ApplicationTemplate.class);
    }

    @Override
    public List<AbstractTemplate> getAllTemplates()
    {
        // A new list: the default data's templates come first, then each added source's in
        // insertion order, and templates found in several sources all appear.
        ArrayList<AbstractTemplate> list = new ArrayList<AbstractTemplate>();
        list.addAll(defaultTemplateData_.getAllTemplates());
        for (TemplateData td : templateData_)
        {
            list.addAll(td.getAllTemplates());
        }
        return list;
    }

    public AbstractTemplate getTemplateById(String id)
    {
        Assert.precondition(id != null);
        // Added template data is searched newest first, then the default data, so when two sources
        // hold the same id the most recently added one wins.
        for (int i = templateData_.size() - 1; i >= 0; i--)
        {
            AbstractTemplate template = templateData_.get(i).getTemplateById(id);
            if (template != null)
            {
                return template;
            }
        }
        AbstractTemplate template = defaultTemplateData_.getTemplateById(id);
        if (template != null)
        {
            return template;
        }
        // When no source holds the id, a stack trace is reported through Assert.printStackTrace
        // and null is returned.
        oracle.ide.util.Assert.printStackTrace(true, "Template with id=" + id + " not found");
        return null;
    }

    private <T> List<T> getTemplatesForClass(Class<T> clazz)
    {
        oracle.ide.util.Assert.precondition(clazz != null);
        // Each source filters by class through its own getTemplateByClass; the order of the result
        // matches getAllTemplates, with the default data first.
        ArrayList<T> templates = new ArrayList<T>();
        templates.addAll(defaultTemplateData_.getTemplateByClass(clazz));
        for (int i = 0; i < templateData_.size(); i++)
        {
            templates.addAll(templateData_.get(i).getTemplateByClass(clazz));
        }
        return templates;
    }

    @Override
    public void registerTemplate(HashStructure hash)
    {
        try
        {
            // Each reflective failure the factory can raise is logged and the template is skipped,
            // so one bad hash does not stop the registration of others.
            registerTemplate(TemplateFactory.getInstance().createTemplate(hash));
        }
        catch (ClassNotFoundException e)
        {
            TemplateUtils.logTemplateCreationException(hash, e);
        }
        catch (NoSuchMethodException e)
        {
            TemplateUtils.logTemplateCreationException(hash, e);
        }
        catch (InstantiationException e)
        {
            TemplateUtils.logTemplateCreationException(hash, e);
        }
        catch (IllegalAccessException e)
        {
            TemplateUtils.logTemplateCreationException(hash, e);
        }
        catch (InvocationTargetException e)
        {
            TemplateUtils.logTemplateCreationException(hash, e);
        }
    }

    @Override
    public void registerTemplate(AbstractTemplate template)
    {
        // Templates registered here go to whichever default data setDefaultTemplateData last
        // installed.
        getDefaultTemplateData().addTemplate(template);
    }

    @Override
    public synchronized Logger getLogger()
    {
        return logger_;
    }

    void setLogger(Logger logger)
    {
        logger_ = logger;
    }

    /**
     * Added sources in insertion order; the default data is kept separately in
     * defaultTemplateData_.
     */
    private ArrayList<TemplateData> templateData_ = new ArrayList<TemplateData>();
    private DefaultTemplateData defaultTemplateData_ = 
        new DefaultTemplateData(DEFAULT_TEMPLATEDATA_URL);

    private Logger logger_ = Logger.getLogger(TemplateManager.class.getName());

    static final String TEMPLATES_ROOT_ELEMENT = "templates";

    static final String TEMPLATE_DATA_FILE = "template-data.xml";
    static final String TEMPLATES_FILE = "templates.xml";

    /**
     * Serves as the identity of the default data: getTemplateData and TemplateUtils compare other
     * URLs against its external or string form.
     */
    static final URL DEFAULT_TEMPLATEDATA_URL =
        URLFactory.newURL("http://xmlns.oracle.com/ide/extension/templates");

    @Override
    public void save(URL url) throws IOException
    {
        ListStructureIO io = new ListStructureIO("http://xmlns.oracle.com/ide/extension", TEMPLATES_ROOT_ELEMENT);
        ListStructure list = ListStructure.newInstance();
        // Only added sources are written; the default data is not part of the saved list.
        for (TemplateData td : templateData_)
        {
            DefaultTemplateData dtd;
            if (td instanceof DefaultTemplateData)
            {
                dtd = (DefaultTemplateData)td;
            }
            else
            {
                // A source of another TemplateData type is copied into a DefaultTemplateData with
                // the same URL, parent and templates, because that class supplies the hash
                // structure that gets saved.
                dtd = new DefaultTemplateData(td.getURL());
                dtd.setParent(td.getParent());
                for (AbstractTemplate at : td.getAllTemplates())
                {
                    dtd.addTemplate(at);
                }
            }
            list.add(dtd.getHashStructure());
        }
        io.save(url, list);
    }

    @Override
    public void load(URL url) throws IOException
    {
        // Existing sources are dropped first, so load replaces the list rather than merging into
        // it.
        clear();
        ListStructureIO io = new ListStructureIO("http://xmlns.oracle.com/ide/extension", TEMPLATES_ROOT_ELEMENT);
        ListStructure list = (ListStructure)io.load(url);
        for (Object h : list)
        {
            HashStructure hash = (HashStructure)h;
            // Entries are appended directly, so the duplicate-URL check and parent linking done in
            // addTemplateData are not applied to them.
            templateData_.add(new DefaultTemplateData(hash));
        }
    }

    @Override
    public void clear()
    {
        // Only the added sources are removed; the default data and its templates remain.
        init();
    }

    private void init()
    {
        templateData_.clear();
    }

    @Override
    public DefaultTemplateData getDefaultTemplateData()
    {
        return defaultTemplateData_;
    }

    @Override
    public void setDefaultTemplateData(DefaultTemplateData td)
    {
        // Sources already added keep the parent they were given when added; only sources added
        // after this call get the new default as parent.
        defaultTemplateData_ = td;
    }

    @Override
    public void addTemplateData(TemplateData templateData)
    {
        if (templateData.getURL() == null)
        {
            throw new IllegalArgumentException("Cannot add TempalateData with null URL");
        }
        // URLs are compared by external form, so two distinct URL objects naming the same location
        // count as duplicates and the second add throws.
        for (TemplateData td : templateData_)
        {
            if (td.getURL().toExternalForm().equals(
                templateData.getURL().toExternalForm()))
            {
                throw new IllegalArgumentException("Duplicate URL. Template with URL " +
                                                   td.getURL() + " already exists");
            }
        }
        templateData_.add(templateData);
        // Links the source to the default data as its parent; both removal methods clear this link
        // again.
        if (templateData instanceof DefaultTemplateData)
        {
            ((DefaultTemplateData)templateData).setParent(defaultTemplateData_);
        }
    }

    @Override
    public TemplateData removeTemplateData(TemplateData templateData)
    {
        Iterator<TemplateData> iter = templateData_.iterator();
        while (iter.hasNext())
        {
            TemplateData td = iter.next();
            // Matches with equals and stops at the first hit; null is returned when nothing
            // matches.
            if (td.equals(templateData))
            {
                if (td instanceof DefaultTemplateData)
                {
                    ((DefaultTemplateData)td).setParent(null);
                }
                iter.remove();
                return td;
            }
        }
        return null;
    }

    @Override
    public TemplateData removeTemplateData(URL url)
    {
        Iterator<TemplateData> iter = templateData_.iterator();
        while (iter.hasNext())
        {
            TemplateData td = iter.next();
            // Compares string forms and removes only the first source with that URL; the default
            // data cannot be removed this way because it is not in the list.
            if (td.getURL().toString().equals(url.toString()))
            {
                if (td instanceof DefaultTemplateData)
                {
                    ((DefaultTemplateData)td).setParent(null);
                }
                iter.remove();
                return td;
            }
        }
        return null;
    }

    @Override
    public List<AbstractTemplate> findTemplateById(String id)
    {
        ArrayList<AbstractTemplate> list = new ArrayList<AbstractTemplate>();
        // The result holds at most one match per source, default first and then added sources in
        // order, and is empty when none match.
        AbstractTemplate found = getDefaultTemplateData().findTemplateById(id);
        if (found != null)
        {
            list.add(found);
        }

        for (TemplateData td : templateData_)
        {
            found = td.findTemplateById(id);
            if (found != null)
            {
                list.add(found);
            }
        }
        return list;
    }

    @Override
    public List<TemplateData> getAllTemplateData()
    {
        ArrayList<TemplateData> list = new ArrayList<TemplateData>();
        // The default data is always at index 0 of the returned copy.
        list.add(defaultTemplateData_);
        list.addAll(templateData_);
        return list;
    }

    @Override
    public TemplateData getTemplateData(URL url)
    {
        Assert.precondition(url != null);
        // The default data is checked first, so a URL equal to DEFAULT_TEMPLATEDATA_URL returns it
        // even if an added source has the same URL.
        if (url.toExternalForm().equals(getDefaultTemplateData().getURL().toExternalForm()))
        {
            return getDefaultTemplateData();
        }

        Iterator<TemplateData> iter = templateData_.iterator();
        while (iter.hasNext())
        {
            TemplateData td = iter.next();
            if (td.getURL() != null && url != null && url.toExternalForm().equals(td.
                                                                                  getURL().
                                                                                  toExternalForm()))
            {
                return td;
            }
        }

        return null;
    }


    /**
     * Returns the URL of the default template data.
     */
    static URL getDefaultTemplateDataURL()
    {
        return DEFAULT_TEMPLATEDATA_URL;
    }

    /**
     * Returns the URL of the user's local store of template-data.xml
     */
    static URL getUserTemplateDataURL()
    {
        // The system directory registered for the "oracle.jdeveloper" extension, with
        // template-data.xml appended; TemplateUtils uses this to recognise and create the user's
        // own template data.
        URL dirURL = ExtensionRegistry.getExtensionRegistry().getSystemDirectory("oracle.jdeveloper");

        return URLFactory.newURL(dirURL, TEMPLATE_DATA_FILE);
    }
}
