package oracle.jdeveloper.wizard.apptemplate;

import java.util.HashMap;
import java.util.Map;

import javax.ide.util.MetaClass;

import oracle.ide.model.TechnologyScope;

/**
 * A singleton for keeping track of wizard default values.  The values can be direct or deferred ("delegated") in terms
 * of where they come from.
 *
 */
public class WizardDefaultsProviderManager {
    /**
     * Created on the first getManager call and kept for the life of the class. There is no way to
     * reset it, so registrations accumulate.
     */
    private static WizardDefaultsProviderManager INSTANCE = null;

    private WizardDefaultsProviderManager() {
        super();
    }

    public static WizardDefaultsProviderManager getManager() {
        if (INSTANCE == null) {
            INSTANCE = new WizardDefaultsProviderManager();
        }
        return INSTANCE;
    }

    private Map<String, Map<String, String>> techScope2KeyValues = new HashMap<>();
    private Map<String, Map<String, MetaClass<? extends WizardDefaultsProvider>>> techScope2KeyMetas = new HashMap<>();

    /**
     * Registers a defaults delegator for the given wizard key and technology scope.
     * @param wizardKey the key
     * @param delegate the meta class that implements WizardDefaultsProvider
     * @param techScopeKey the technology scope
     * @throws IllegalStateException as there is no way to clear a previous registration.
     */
    public void registerDefaultsByDelegate(String wizardKey, MetaClass<? extends WizardDefaultsProvider> delegate,
            String techScopeKey) {
        // A key may hold at most one default per technology scope across both maps. A delegate is
        // refused if the key already has either a value or a delegate.
        if ((techScope2KeyMetas.containsKey(techScopeKey) && techScope2KeyMetas.get(techScopeKey).containsKey(
                wizardKey)) ||
                (techScope2KeyValues.containsKey(techScopeKey) && techScope2KeyValues.get(techScopeKey).containsKey(
                        wizardKey))) {
            throw new IllegalStateException("cannot register a second defaults delegator for tech scope " + techScopeKey);
        }

        // The inner map for a scope is created on first use, so a missing scope means nothing is
        // registered for it.
        if (!techScope2KeyMetas.containsKey(techScopeKey)) {
            techScope2KeyMetas.put(techScopeKey, new HashMap<String, MetaClass<? extends WizardDefaultsProvider>>());
        }

        techScope2KeyMetas.get(techScopeKey).put(wizardKey, delegate);
    }

    /**
     * Registers a defaults value for the given wizard key and technology scope.
     * @param wizardKey the key
     * @param value the value
     * @param techScopeKey the technology scope
     * @throws IllegalStateException as there is no way to clear a previous registration.
     */
    public void registerDefaultsByValue(String wizardKey, String value, String techScopeKey) {
        // This is the same check as for delegates, so value and delegate registrations for one key
        // exclude each other in either order.
        if (containsDefaultForKey(techScopeKey, wizardKey)) {
            throw new IllegalStateException("cannot register a second defaults delegator for tech scope " + techScopeKey);
        }
        if (!techScope2KeyValues.containsKey(techScopeKey)) {
            techScope2KeyValues.put(techScopeKey, new HashMap<String, String>());
        }
        techScope2KeyValues.get(techScopeKey).put(wizardKey, value);
    }

    /**
     * Reports if there is a default registered for the given technology scope and wizard key.
     * @param techScopeKey the technology scope key
     * @param wizardKey the wizard key
     * @return true if a default exists with the given keys
     */
    public boolean containsDefaultForKey(String techScopeKey, String wizardKey) {
        return ((techScope2KeyMetas.containsKey(techScopeKey) && techScope2KeyMetas.get(techScopeKey).containsKey(
                wizardKey)) ||
                (techScope2KeyValues.containsKey(techScopeKey) && techScope2KeyValues.get(techScopeKey).containsKey(
                        wizardKey)));
    }

    /**
     * Looks for a default value for the given technology scope and wizard key.
     * @param techScope the technology scope
     * @param wizardKey the wizard key
     * @return true if a default exists with the given keys
     */
    public boolean containsDefaultForTechnologyScope(TechnologyScope techScope, String wizardKey) {
        // Returns true on the first technology key of the scope that has the wizard key. An empty
        // key list gives false.
        for (String techKey: techScope.getTechnologyKeys()) {
            if (containsDefaultForKey(techKey, wizardKey)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Looks for a default for the given {@code TechnologyScope} and a wizard key.
     * @param techScope the technology scope
     * @param wizardKey the wizard key
     * @return A valid default value if one exists for the given scope and key.
     */
    public String getDefaultForTechScope(TechnologyScope techScope, String wizardKey) {
        // Keys are tried in the order getTechnologyKeys returns them, and the first key with any
        // default wins. Within one key the value map is checked first, but registration keeps both
        // maps from holding the same key.
        for (String techScopeKey: techScope.getTechnologyKeys()) {
            if (techScope2KeyValues.containsKey(techScopeKey)
                    && techScope2KeyValues.get(techScopeKey).containsKey(wizardKey)) {
                return techScope2KeyValues.get(techScopeKey).get(wizardKey);
            } else if (techScope2KeyMetas.containsKey(techScopeKey)
                    && techScope2KeyMetas.get(techScopeKey).containsKey(wizardKey)) {
                MetaClass<? extends WizardDefaultsProvider> meta = techScope2KeyMetas.get(techScopeKey).get(wizardKey);
                // Each lookup loads the class and builds a new provider instance; nothing is
                // cached. The class needs an accessible no-argument constructor. Load or
                // construction failures are rethrown unchecked, which stops the search over later
                // technology keys.
                try {
                    Class<? extends WizardDefaultsProvider> clazz = meta.toClass();
                    WizardDefaultsProvider wdp = clazz.newInstance();
                    return wdp.getDefaultFor(wizardKey);
                } catch (ClassNotFoundException cnfe) {
                    throw new RuntimeException("Unable to load meta class " + meta.toString(), cnfe);
                } catch (IllegalAccessException | InstantiationException e) {
                    throw new RuntimeException("Unable to instatntiate meta class " + meta.toString(), e);
                }
            }
        }
        // Returned when no technology key of the scope has a default for the wizard key.
        return null;
    }
}
