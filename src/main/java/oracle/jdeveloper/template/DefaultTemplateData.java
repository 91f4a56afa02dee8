/*
 * Keeps a set of templates in two linked forms: a map of live AbstractTemplate objects keyed by
 * id, and the backing HashStructure, whose "templates" section holds each template's data and is
 * what save writes as XML. Building from a hash rebuilds the live objects through TemplateFactory,
 * while addTemplate and removeTemplate update both forms together. Id lookups fall back through
 * the parent chain, and the URL is stored inside the hash under "url" rather than in a field.
 */
package oracle.jdeveloper.template;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import oracle.ide.marshal.xml.HashStructureIO;
import oracle.ide.model.Element;
import oracle.ide.util.Assert;
import oracle.javatools.data.HashStructure;
import oracle.javatools.data.HashStructureAdapter;

/**
 * Implementation of TemplateData backed by a HashStructure.
 * 
 */
public class DefaultTemplateData extends HashStructureAdapter implements TemplateData {
	private static String KEY_URL = "url";
	private static String KEY_TEMPLATES = "templates";

	public DefaultTemplateData(HashStructure hash) {
		super(hash);
		// Field initializers, including templates_, have already run by this point, so the map
		// exists before it is filled.
		loadTemplates();
	}

	/**
	 * The fresh hash has no "templates" section, so loadTemplates leaves the map empty before the
	 * URL is recorded.
	 */
	public DefaultTemplateData(URL url) {
		this(HashStructure.newInstance());
		setURL(url);
	}

	/**
	 * The URL is set after construction, so the result reports the location it was actually read
	 * from.
	 */
	public static DefaultTemplateData load(URL url) throws IOException {
		HashStructureIO io = new HashStructureIO("http://xmlns.oracle.com/ide/extension", TEMPLATE_DATA_ROOT);
		HashStructure hash = (HashStructure) io.load(url);
		DefaultTemplateData td = new DefaultTemplateData(hash);
		td.setURL(url);
		return td;
	}

	/**
	 * Only the backing hash is written, so template state that never reached the hash is not
	 * saved.
	 */
	public static void save(DefaultTemplateData templateData, URL url) throws IOException {
		HashStructureIO io = new HashStructureIO("http://xmlns.oracle.com/ide/extension", TEMPLATE_DATA_ROOT);
		io.save(url, templateData.getHashStructure());
	}

	public HashStructure getHashStructure() {
		return _hash;
	}

	public void addTemplate(AbstractTemplate template) {

		String id = template.getTemplateId();
		if (id == null) {
			throw new IllegalArgumentException("Cannot register template with null id");
		}
		if (template.getTemplateClass() == null) {
			throw new IllegalArgumentException("Cannot register template with null 'templateClass' element.");
		}

		// Only this data is checked, so a template can shadow a parent's template with the same
		// id, while a second add of a known id is silently ignored.
		if (getTemplateById(id) != null) {
			return;
		}

		// Children must already be registered
		@SuppressWarnings("unchecked")
		Iterator<Element> iter = template.getChildren();
		while (iter.hasNext()) {
			AbstractTemplate t = (AbstractTemplate) iter.next();
			// Children may be registered here or in any ancestor, since the lookup walks the
			// parent chain.
			if (findTemplateById(t.getTemplateId()) == null) {
				throw new IllegalStateException("Template with id=" + t.getTemplateId() + " is not registered");
			}
		}

		templates_.put(template.getTemplateId(), template);
		// The "templates" section is created on the first add.
		_hash.getOrCreateHashStructure(KEY_TEMPLATES).putHashStructure(id, template.getData());

		template.setTemplateData(this);
	}

	public void removeTemplate(AbstractTemplate template) {
		String id = template.getTemplateId();
		Assert.check(id != null);
		// Removal is by id, so another object with the same id is removed too, before the
		// ownership assertion runs.
		templates_.remove(id);
		_hash.getOrCreateHashStructure(KEY_TEMPLATES).remove(id);

		Assert.check(template.getTemplateData() == this);
		template.setTemplateData(null);
	}

	public AbstractTemplate getTemplateById(String id) {
		return templates_.get(id);
	}

	final HashMap<String, AbstractTemplate> templates_ = new HashMap<String, AbstractTemplate>();
	TemplateData parent_;
	URL url_;

	public void setParent(TemplateData parent) {
		parent_ = parent;
	}

	/**
	 * A local template takes precedence; for example, if this data lacks "x" and its parent has
	 * it, the parent's template is returned.
	 */
	public AbstractTemplate findTemplateById(String id) {
		AbstractTemplate t = getTemplateById(id);
		if (t == null && getParent() != null) {
			return parent_.findTemplateById(id);
		}
		return t;
	}


	public TemplateData getParent() {
		return parent_;
	}

	public List<AbstractTemplate> getAllTemplates() {
		ArrayList<AbstractTemplate> list = new ArrayList<AbstractTemplate>();
		// The list is a new snapshot in HashMap order, not in insertion order.
		list.addAll(templates_.values());
		return list;
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> getTemplateByClass(Class<T> clazz) {
		List<T> list = new ArrayList<T>();
		for (AbstractTemplate t : templates_.values()) {
			// Exact class equality, so subclass instances are not returned for a superclass
			// argument.
			if (t.getClass() == clazz) {
				list.add((T) t);
			}
		}
		return list;
	}

	public boolean isDirty() {
		return _hash.isDirty();
	}

	public URL getURL() {
		return _hash.getURL(KEY_URL);
	}

	public void setURL(URL url) {
		_hash.putURL(KEY_URL, url);
	}

	/**
	 * Rebuilds the map from the "templates" section, using each key as the id. A template whose
	 * creation fails is logged and skipped, but its entry stays in the hash, so save still writes
	 * it.
	 */
	private void loadTemplates() {
		templates_.clear();
		HashStructure hash = _hash.getHashStructure(KEY_TEMPLATES);
		if (hash == null) {
			return;
		}
		for (String key : hash.keySet()) {
			AbstractTemplate t = null;
			HashStructure h = hash.getHashStructure(key);
			try {
				t = TemplateFactory.getInstance().createTemplate(h);
			} catch (ClassNotFoundException e) {
				TemplateUtils.logTemplateCreationException(h, e);
			} catch (NoSuchMethodException e) {
				TemplateUtils.logTemplateCreationException(h, e);
			} catch (InstantiationException e) {
				TemplateUtils.logTemplateCreationException(h, e);
			} catch (IllegalAccessException e) {
				TemplateUtils.logTemplateCreationException(h, e);
			} catch (InvocationTargetException e) {
				TemplateUtils.logTemplateCreationException(h, e);
			}
			// Skip templates that could not be created; the failure has been logged
			if (t == null) {
				continue;
			}
			t.setTemplateData(this);
			templates_.put(key, t);
		}
	}

	@Override
	public Object copyTo(Object o) {
		// The parent reference is shared, but loadTemplates then creates separate template objects
		// from the copied hash.
		DefaultTemplateData target = (DefaultTemplateData) super.copyTo(o);
		target.parent_ = this.parent_;
		target.loadTemplates(); // to initialize
		return target;
	}

	private static String TEMPLATE_DATA_ROOT = "template-data";
}
