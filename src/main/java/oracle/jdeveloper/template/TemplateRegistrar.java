/*
 * A single shared instance fills a TemplateManager once. The first registerAllTemplates call loads
 * each template data URL from user preferences, reads an optional default application template id
 * from the customization hook, attaches a listener to the template extension hook and asks the
 * application template hook handler to register its templates. The listener registers extension
 * templates into the manager's default data when it is attached and for each newly visited
 * element. On the first such registration it also tries once to mark the customized default
 * application template and its project templates as defaults.
 */
package oracle.jdeveloper.template;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ide.extension.ExtensionRegistry;

import oracle.ide.extension.HashStructureHookEvent;
import oracle.ide.extension.HashStructureHookListener;
import oracle.ide.util.Assert;
import oracle.javatools.data.HashStructure;

/**
 * Manages the registration of templates from any shared template data configured
 * in user preferences and any extension templates registered via the template hook.
 *
 * Internal use only.
 *
 */
final class TemplateRegistrar
{
    private TemplateHookListener _listener;
    private String _defaultTemplateId;
    /**
     * Set once default handling is finished: at setup when no custom default is defined, after a
     * successful match, or after the first failed lookup.
     */
    private boolean _updatedDefaultTemplate;

    private static final TemplateRegistrar _instance = new TemplateRegistrar();

    public static TemplateRegistrar getInstance()
    {
        return _instance;
    }

    /**
     * Configures the application template with the specified templateId configured via
     * the template customization document as the default template.
     */
    void registerAllTemplates(TemplateManager mgr)
    {
        initializeIfNeeded(mgr);
    }

    private synchronized void initializeIfNeeded(TemplateManager mgr)
    {
        // The listener doubles as the done flag, and the method is synchronized, so repeated or
        // concurrent calls set up the hook only once.
        if (_listener == null)
        {
            registerUserAndSharedTemplates(mgr);

            // Check the template customization doc to determine whether the IDE's default
            // application template should be replaced with a template defined elsewhere.
            TemplateCustomizationHook customizationHook = TemplateCustomizationHook.get();
            if (customizationHook.isDefaultTemplateDefined())
            {
                _defaultTemplateId = customizationHook.getDefaultTemplateId();
            }
            else
            {
                // No custom default is defined, so the listener skips the default-template step
                // entirely.
                _updatedDefaultTemplate = true;
            }

            ExtensionRegistry registry = ExtensionRegistry.getExtensionRegistry();
            TemplateHook hook = 
                (TemplateHook)registry.getHook(TemplateHook.ELEMENT_NAME);

            Assert.check(hook != null, "Could not get TemplateHook from ExtensionRegistry");

            _listener = new TemplateHookListener(mgr);
            hook.addHashStructureHookListener(_listener);

            // Let the application template hook handler register its templates too.
            oracle.jdeveloper.wizard.apptemplate.ApplicationTemplateHookHandler oldHook =
                (oracle.jdeveloper.wizard.apptemplate.ApplicationTemplateHookHandler)registry.getHook(
                    oracle.jdeveloper.wizard.apptemplate.ApplicationTemplateHookHandler.ELEMENT);

            Assert.check(oldHook != null,
                         "Could not get ApplicationTemplateHookHandler from ExtensionRegistry");

            oldHook.registerTemplates(mgr);
        }
    }

    private void registerUserAndSharedTemplates(TemplateManager mgr)
    {
        TemplatePreferences prefs = 
            TemplatePreferences.getInstance(oracle.ide.config.Preferences.getPreferences());
        List<URL> urls = prefs.getTemplateDataURLs();
        for (URL url : urls)
        {
            try
            {
                DefaultTemplateData td = DefaultTemplateData.load(url);
                mgr.addTemplateData(td);
            }
            catch (IOException e)
            {
                // A source that fails to load is logged with its URL path and skipped, so the
                // remaining URLs still load.
                mgr.getLogger().warning(TemplateArb.format(TemplateArb.CANNOT_LOAD_TEMPLATEDATA, url.
                                                              getPath()));
            }
        }
    }

    /**
     * This listener is registered with the template extension hook when the
     * TemplateManager is constructed.  The listener populates the TemplateManager
     * from extension templates using meta data in the extension.xml as input.
     */
    private class TemplateHookListener implements HashStructureHookListener
    {
        private final TemplateManager _manager;

        TemplateHookListener(TemplateManager mgr)
        {
            _manager = mgr;
        }

        @Override
        public void listenerAttached(HashStructureHookEvent e)
        {
            // Uses the hook's combined hash structure, whereas elementVisited passes only the
            // structure of the newly visited element.
            registerExtensionTemplates((TemplateHook)e.getHashStructureHook(),
                                                 e.getCombinedHashStructure());
        }

        @Override
        public void elementVisited(HashStructureHookEvent e)
        {
            registerExtensionTemplates((TemplateHook)e.getHashStructureHook(),
                                       e.getNewElementHashStructure());
        }

        private void registerExtensionTemplates(TemplateHook templateHook,
                                                HashStructure data)
        {
            templateHook.registerTemplates(_manager, 
                                           data,
                                           _manager.getDefaultTemplateData());

            if (_updatedDefaultTemplate)
            {
                return;
            }

            // Example: with id "X" configured, the first event searches the application templates;
            // if one has id "X", it and its project templates become defaults, otherwise a warning
            // is logged. Either way the flag is set, and later events skip this step.
            if (_defaultTemplateId != null)
            {
                List<ApplicationTemplate> appTemplates = _manager.getApplicationTemplates();
                if (maybeReconfigureDefaultTemplate(appTemplates))
                {
                    _updatedDefaultTemplate = true;
                    List<AbstractTemplate> allTemplates = _manager.getAllTemplates();
                    // Runs only after a successful match, and covers every template in every
                    // source, not just the matched ones.
                    for (AbstractTemplate t : allTemplates)
                    {
                        t.setUnsorted(false);
                    }
                }
            }
            if (!_updatedDefaultTemplate)
            {
                Logger.getLogger("oracle.jdeveloper.template.TemplateRegistrar").
                                        log(Level.WARNING, 
                                            "No application template found with id " +
                                            _defaultTemplateId);
                _updatedDefaultTemplate = true;
            }
        }

        private boolean maybeReconfigureDefaultTemplate(List<ApplicationTemplate> appTemplates)
        {
            boolean updatedTemplate = false;
            for (ApplicationTemplate appTemplate : appTemplates)
            {
                // The first application template whose id equals the configured id is used; later
                // ones with the same id are not marked.
                if (appTemplate.getTemplateId().equals(_defaultTemplateId))
                {
                    appTemplate.setDefaultTemplate(true);
                    List<ProjectTemplate> projTemplates = appTemplate.getProjectTemplates();
                    List<String> templateIds = new ArrayList<String>(projTemplates.size());
                    for (ProjectTemplate projTemplate : projTemplates)
                    {
                        templateIds.add(projTemplate.getTemplateId());
                    }
                    // The collected ids are matched against every project template in the manager,
                    // so any project template sharing one of these ids is marked default, not only
                    // the instances held by this application template.
                    updateDefaultProjectTemplates(templateIds);
                    updatedTemplate = true;
                    break;
                }
            }
            return updatedTemplate;
        }

        private void updateDefaultProjectTemplates(List<String> projectTemplateIds)
        {
            List<ProjectTemplate> projectTemplates = _manager.getProjectTemplates();
            for (ProjectTemplate t : projectTemplates)
            {
                if (projectTemplateIds.contains(t.getTemplateId()))
                {
                    t.setDefaultTemplate(true);
                }
            }
        }
    }
}
