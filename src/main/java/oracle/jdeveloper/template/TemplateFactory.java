package oracle.jdeveloper.template;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import oracle.javatools.data.HashStructure;

class TemplateFactory {
	/**
	 * Created lazily under the class lock.
	 */
	static TemplateFactory impl_;

	static TemplateFactory getInstance() {
		synchronized (TemplateFactory.class) {
			if(impl_ == null) {
				impl_ = new TemplateFactory();
			}
			return impl_;
		}
	}

	/**
	 * Creates a template of the class named in the hash's templateClass entry.
	 */
	AbstractTemplate createTemplate(HashStructure hash) throws ClassNotFoundException, NoSuchMethodException,
			InstantiationException, IllegalAccessException, InvocationTargetException {
		// Loaded through the context class loader. The class needs a public constructor taking a
		// HashStructure.
		String clazz = hash.getString("templateClass");
		Class c = Thread.currentThread().getContextClassLoader().loadClass(clazz);
		Constructor ctor = c.getConstructor(new Class[] { HashStructure.class });
		return (AbstractTemplate) ctor.newInstance(new Object[] { hash });

	}

	/**
	 * This method assumes the template read from the hook and the one defined
	 * in the lookup template data have the same id.
	 * It uses the id to find the template in the lookup. If the
	 * template is found, it uses this as the base template and lets the one in
	 * the hook override it. If there is no template
	 * found in the lookup with the same id, it simply returns the one from
	 * hook.
	 */
	AbstractTemplate createTemplateFromExtensionHook(HashStructure hash, Class def, TemplateData lookup) throws ClassNotFoundException,
			NoSuchMethodException, InstantiationException, IllegalAccessException, InvocationTargetException {
		// Hook data keeps element text under "#text", while createTemplate reads a plain
		// "templateClass" entry.
		String clazzKey = "templateClass/#text";
		String idKey = "templateId/#text";
		String clazz = hash.getString(clazzKey);
		// def is used only when the hook names no class.
		if(clazz == null && def != null) {
			clazz = def.getName();
		}
		if(clazz == null) {
			throw new InstantiationException("Template hash does not define value for " + clazzKey);
		}
		String id = hash.getString(idKey);
		if(id == null) {
			throw new InstantiationException("Template hash does not define value for " + idKey);
		}

		// First, check to see if the template already exists in the lookup
		AbstractTemplate original = lookup.findTemplateById(id);
		// Second, if found, then copy its data into a new HashStructure
		HashStructure newHash = HashStructure.newInstance();
		// The original's data is copied, so hook values overlay it without changing the original.
		if(original != null) {
			original.getData().copyTo(newHash);
		}
		// Finally, create the template and update it with the values from the
		// passed in hash
		newHash.putString("templateClass", clazz);
		AbstractTemplate template = createTemplate(newHash);

		template.initializeFromExtensionHook(hash, lookup);
		return template;
	}

	/**
	 * Returns null if the structure has no templateId text.
	 */
	String getTemplateId(HashStructure templateHash) {
		String idKey = "templateId/#text";
		return templateHash.getString(idKey);
	}

}
