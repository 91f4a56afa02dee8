package oracle.jdeveloper.wizard.apptemplate;

import javax.ide.extension.ElementName;
import javax.ide.extension.ElementStartContext;
import javax.ide.extension.ElementVisitor;
import javax.ide.extension.ExtensionHook;
import javax.ide.util.MetaClass;

/**
 * <p>
 * extension.xml Wizard Defaults Provider hook registry so that <code>ExtensionLoader</code> can dynamically add wizard default values.
 * </p>
 * <p>
 * Usage:
 * 
 * <pre>
 * &lt;cp:wizard-defaults-provider xmlns:cp=&quot;http://xmlns.oracle.com/ide/extension&quot;
 *      class=&quot;{meta class FQN}&quot;
 *      technology-scope=&quot;JAVA&quot; >
 *      &lt;cp:include key=&quot;{the key that the wizard will be asking for}&quot; value=&quot;DELEGATE&quot; /&gt;
 *      &lt;cp:include key=&quot;{another key}&quot; value=&quot;{a hard coded value}&quot; /&gt;
 * &lt;/cp:wizard-defaults-provider&gt;
 * </pre>
 * 
 * </p>
 *
 */
public class WizardDefaultsProviderHook extends ExtensionHook {

    /**
     * Both names share the extension namespace, so a nested include is only matched when written
     * with the same prefix as the hook element.
     */
    private static final ElementName HOOK_NAME = new ElementName("http://xmlns.oracle.com/ide/extension",
            "wizard-defaults-provider");
    private static final ElementName INCLUDE_ELEMENT_NAME = new ElementName("http://xmlns.oracle.com/ide/extension",
            "include");

    public WizardDefaultsProviderHook() {
        super();
    }

    /**
     * Registers a child ElementVisitor when the &wizard-defaults-provider element's opening tag is reached. This
     * hook does not do anything with the closing tag.
     *
     * <p>
     * Subclasses wishing to add their own behaviour to this hook should override this method.
     * </p>
     *
     * @param context contains everything we need to decide what to do with an Element
     */
    public void start(ElementStartContext context) {
        // A missing class attribute drops the whole element: no child visitor is registered, so
        // none of its include entries are processed.
        String delegateClass = context.getAttributeValue("class");
        if (delegateClass == null) {
            context.getLogger().warning("'class' attribute is missing, ignoring hook registration of " +
                    HOOK_NAME + " in extension " + context.getExtension().getID());
            return;
        }

        // A missing technology-scope attribute also skips every include entry, even when class is
        // present.
        String technologyScope = context.getAttributeValue("technology-scope");
        if (technologyScope == null) {
            context.getLogger().warning("'technology-scope' attribute is missing in extension " +
                    context.getExtension().getID());
            return;
        }

        // The delegate class is not loaded here. The MetaClass keeps the extension's class loader
        // and the name, and the manager loads the class only when a delegated default is first
        // looked up.
        context.registerChildVisitor(INCLUDE_ELEMENT_NAME, new IncludeElementVisitor(new MetaClass(
                ElementVisitor.getClassLoader(context), delegateClass), technologyScope));
    }

    /**
     * ElementVisitor for &include inside of &wizard-defaults-provider.
     * This creates a mapping between a key and that key's value if the value is hard coded. If the value is <code>
     * <i>DELEGATE</i></code>
     * , then that key becomes associated with what a meta class (and thus, an instance of WizardDefaultsProvider) tells
     * us (for a particular technology scope).
     * 
     * @see WizardDefaultsProvider
     */
    private static class IncludeElementVisitor extends ElementVisitor {

        IncludeElementVisitor(MetaClass<? extends WizardDefaultsProvider> mc, String techScope) {
            m_metaClass = mc;
            m_techScope = techScope;
        }

        /**
         * Registers the values for technology scopes and keys.
         *
         * @param context the context of the include element
         */
        public void start(ElementStartContext context) {
            // A missing key or value skips only this include entry; its siblings are still
            // registered.
            String key = context.getAttributeValue(KEY);
            if (key == null) {
                context.getLogger().warning("'key' attribute is missing");
                return;
            }
            String value = context.getAttributeValue(VALUE);
            if (value == null) {
                context.getLogger().warning("'value' attribute is missing");
                return;
            }

            // The match ignores case, so "delegate" or "Delegate" also selects the delegate path.
            // A literal default spelled that way cannot be registered as a hard-coded value.
            final boolean isDelegated = DELEGATE.equalsIgnoreCase(value);

            if (isDelegated) {
                // A second registration of the same key and technology scope makes the manager
                // throw IllegalStateException, whether the first was a delegate or a value.
                WizardDefaultsProviderManager.getManager().registerDefaultsByDelegate(key, m_metaClass, m_techScope);
            } else {
                WizardDefaultsProviderManager.getManager().registerDefaultsByValue(key, value, m_techScope);
            }
        }

        private final MetaClass<? extends WizardDefaultsProvider> m_metaClass;
        private final String m_techScope;
        private static final String KEY = "key";
        private static final String VALUE = "value";
        private static final String DELEGATE = "DELEGATE";
    }
}
