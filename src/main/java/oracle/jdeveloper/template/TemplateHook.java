/*
 * Turns template-hook data into registered templates. Project templates are created first, then
 * application templates, and finally add-on pages, each attached to every application template
 * from the same call that lists the page's group. Each template is built by TemplateFactory using
 * the lookup data as its base, then registered with the manager. A template that fails to build is
 * logged and skipped, so the other entries still register.
 */
package oracle.jdeveloper.template;

import java.lang.reflect.InvocationTargetException;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import javax.ide.extension.ElementName;

import oracle.ide.extension.HashStructureHook;
import oracle.javatools.data.HashStructure;

class TemplateHook extends HashStructureHook {
    public static ElementName ELEMENT_NAME = 
        new ElementName("http://xmlns.oracle.com/ide/extension", "template-hook");

    void registerTemplates(TemplateManager mgr, HashStructure hookData,
                           TemplateData lookup) {
        // register Project Templates
        List<HashStructure> projectTemplates = hookData.getAsList("projectTemplate");
        if (projectTemplates != null) {
            for (HashStructure hash : projectTemplates) {
                // ProjectTemplate is the fallback class when the hash names no templateClass.
                createAndRegisterTemplate(mgr, hash, ProjectTemplate.class,
                                          lookup);
            }
        }

        // Register application templates
        List<ApplicationTemplate> templateList =
            new LinkedList<ApplicationTemplate>();
        List<HashStructure> applicationTemplates =
            hookData.getAsList("applicationTemplate");
        if (applicationTemplates != null) {
            for (HashStructure hash : applicationTemplates) {
                AbstractTemplate template =
                    createAndRegisterTemplate(mgr, hash,
                                              ApplicationTemplate.class,
                                              lookup);
                // Skips null results from failed creation, and also templates whose templateClass
                // named a type that is not an ApplicationTemplate.
                if (template instanceof ApplicationTemplate) {
                    ApplicationTemplate appTemplate =
                        (ApplicationTemplate)template;
                    templateList.add(appTemplate);
                }
            }
        }
        // Register addon pages
        List<HashStructure> addonPages =
            hookData.getAsList("applicationAddonPage");
        if (addonPages != null) {
            for (HashStructure hash : addonPages) {
                // One page object is shared by every application template it matches.
                AddonPageTemplate addonPage = new AddonPageTemplate(hash);
                for (ApplicationTemplate appTemplate : templateList) {
                    List<String> groups =
                        appTemplate.getAddonPageGroups();
                    if (groups != null) {
                        // Each matching entry adds the page once, so groups ["a","a"] against a
                        // page group "a" adds it twice, and a null group matches a page whose
                        // group is null.
                        for (String group : groups) {
                            if (Objects.equals(group,
                                addonPage.getAddonPageGroup())) {
                                appTemplate.addAddonPage(addonPage);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns null when creation fails; nothing is then registered. Only the checked exceptions
     * from creation are caught, so runtime exceptions propagate.
     */
    private AbstractTemplate createAndRegisterTemplate(TemplateManager mgr,
                                                       HashStructure hash,
                                                       Class clazz,
                                                       TemplateData lookup) {
        TemplateFactory tf = TemplateFactory.getInstance();
        AbstractTemplate template = null;
        try {
            // If the lookup already has this template's id, that template's data forms the base
            // and the hook values override it.
            template = tf.createTemplateFromExtensionHook(hash, clazz, lookup);
            mgr.registerTemplate(template);
        } catch (ClassNotFoundException e) {
            TemplateUtils.logTemplateCreationException(hash, e);
        } catch (NoSuchMethodException e) {
            TemplateUtils.logTemplateCreationException(hash, e);
        } catch (InstantiationException e) {
            TemplateUtils.logTemplateCreationException(hash, e);
        } catch (IllegalAccessException e) {
            TemplateUtils.logTemplateCreationException(hash, e);
        } catch (InvocationTargetException e) {
            TemplateUtils.logTemplateCreationException(hash, e);
        }
        return template;
    }
}
