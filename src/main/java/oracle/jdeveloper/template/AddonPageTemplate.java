/*
 * Reads an add-on page entry from a HashStructure built from templates.xml and turns it into a
 * page component. Each text value comes from the key's "#text" child, and only when the key itself
 * is present; otherwise it is null. createPage loads the named class through the class loader of
 * the extension recorded in the hash and instantiates it. If the page implements AddonPage,
 * createPage also hands it this entry's group.
 */
package oracle.jdeveloper.template;

import java.awt.Component;

import javax.ide.util.MetaClass;

import oracle.ide.ExtensionRegistry;
import oracle.javatools.data.HashStructure;
import oracle.javatools.util.ModelUtil;

public final class AddonPageTemplate {
	
	private static final String TEMPLATE_ADDON_PAGE_GROUP = "addonPageGroup";
	private static final String TEMPLATE_PAGEID = "pageId";
	private static final String TEMPLATE_LOCATION = "location";
	private static final String TEMPLATE_LABEL = "label";
	private static final String TEMPLATE_TITLE = "title";
	private static final String TEMPLATE_CLASS = "class";
	
	private HashStructure _hash;
	
	
	public AddonPageTemplate(HashStructure hash) {
		_hash = hash;
	}
	
	
	public enum PageLocation {
		DEFAULT,
		BEGINNING,
		END
	}
	
	/**
	 * Retrieve page location setting in templates.xml file.
	 * 
	 * @return resolved PageLocation
	 */
	public PageLocation getLocation() {
		// A missing key, null text or unmatched value all leave DEFAULT. Matching ignores case, so
		// "End" gives END.
		PageLocation result = PageLocation.DEFAULT;
		
		if (_hash.containsKey(TEMPLATE_LOCATION)) {
			String value = getTextFromHook(_hash, TEMPLATE_LOCATION);
			if (value != null) {
				value = value.toLowerCase();
				for (PageLocation item : PageLocation.values()) {
					String name = item.toString().toLowerCase();
					if (value.equals(name)) {
						result = item;
						break;
					}
				}
			}
		}
		
		return result;
	}
	
	public String getPageId() {
		return getTextFromHook(_hash, TEMPLATE_PAGEID);
	}
    
    public String getLabel() {
    	return getTextFromHook(_hash, TEMPLATE_LABEL);
    }
    
    public String getTitle() {
    	return getTextFromHook(_hash, TEMPLATE_TITLE);
    }
    
    public Component createPage() {
    	Component result = null;
    	String clazz = getTextFromHook(_hash, TEMPLATE_CLASS);
    	
    	if (ModelUtil.hasLength(clazz)) {
    		Throwable throwable = null;
    		
    		try {
                // The extension id stored in the hash picks the class loader, so the class
                // resolves against the extension that declared the page.
                String extensionId = _hash.getString("#__extension-id");
                ClassLoader classLoader = ExtensionRegistry.getExtensionRegistry().getClassLoader(extensionId);
                MetaClass<Component> metaClass = new MetaClass<Component>(classLoader, clazz);
				result = metaClass.newInstance();
				if (result instanceof AddonPage) {
					((AddonPage) result).setAddonGroup(getAddonPageGroup());
				}
			} catch (InstantiationException e) {
				throwable = e;
			} catch (IllegalAccessException e) {
				throwable = e;
			} catch (ClassNotFoundException e) {
				throwable = e;
			} finally {
				// The three caught failures are only printed and leave result null, which is also
				// returned when no class name is given.
				if (throwable != null){
					throwable.printStackTrace();
				}
			}

    	}
    	return result;
    }
    
    
    public String getAddonPageGroup() {
    	return getTextFromHook(_hash, TEMPLATE_ADDON_PAGE_GROUP);
    }
    
    /**
     * Returns null for an absent key instead of reading its text child.
     */
    private String getTextFromHook(HashStructure hash, String key) {
		String result = null;
    	
    	if (hash.containsKey(key)) {
			result = hash.getString(key + "/#text");
		}
		return result;
	}

}
