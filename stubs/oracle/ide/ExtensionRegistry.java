/*
 * Plain stand-in for the IDE's extension registry (the host program is not rebuilt): reads
 * extension manifests and role files, creates the hooks they declare and hands each hook its
 * elements. The README lists the elements it reads.
 */
package oracle.ide;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.ide.extension.ElementContext;
import javax.ide.extension.ElementEndContext;
import javax.ide.extension.ElementName;
import javax.ide.extension.ElementStartContext;
import javax.ide.extension.ElementVisitor;
import javax.ide.extension.Extension;
import javax.ide.extension.ExtensionHook;
import javax.ide.util.MetaClass;

import oracle.ide.gallery.GalleryProvider;
import oracle.ide.model.SingletonProvider;
import oracle.ide.model.TechnologyRegistry;
import oracle.ide.xml.XMLUtil;
import oracle.jdevimpl.deploy.dt.gallery.ProfileElementsProvider;

import org.w3c.dom.Element;

public final class ExtensionRegistry extends javax.ide.extension.ExtensionRegistry
{
  /**
   * The Java system property that names the system directory.
   */
  public static final String SYSTEM_DIRECTORY_PROPERTY = "ide.system.dir";

  private static final ExtensionRegistry _instance = new ExtensionRegistry();
  private static final Logger LOGGER = Logger.getLogger(ExtensionRegistry.class.getName());

  private final Map<String, Extension> _extensions = new HashMap<String, Extension>();
  private final List<MetaClass<GalleryProvider>> _galleryProviders =
    new ArrayList<MetaClass<GalleryProvider>>();

  private ExtensionRegistry()
  {
  }

  public static ExtensionRegistry getExtensionRegistry()
  {
    return _instance;
  }

  public static ExtensionRegistry getOracleRegistry()
  {
    return _instance;
  }

  /**
   * The class loader of a loaded extension, or null for an unknown id.
   */
  public ClassLoader getClassLoader(String extensionId)
  {
    Extension extension = _extensions.get(extensionId);
    return extension == null ? null : extension.getClassLoader();
  }

  /**
   * The system directory: the folder that the system property names, else target/ide-system.
   */
  public static File getSystemRoot()
  {
    return new File(System.getProperty(SYSTEM_DIRECTORY_PROPERTY, "target/ide-system"));
  }

  /**
   * The folder for the given id in the system directory, as a URL that ends with a slash.
   */
  public URL getSystemDirectory(String id)
  {
    try
    {
      String spec = new File(getSystemRoot(), id).getAbsoluteFile().toURI().toString();
      return new URL(spec.endsWith("/") ? spec : spec + "/");
    }
    catch (MalformedURLException e)
    {
      throw new IllegalStateException(e);
    }
  }

  /**
   * True for the elements of a role file, false for those of an extension manifest.
   */
  public static boolean isCustomizationContext(ElementContext context)
  {
    return ((Context)context)._customization;
  }

  public List<MetaClass<GalleryProvider>> getGalleryProviders()
  {
    return _galleryProviders;
  }

  /**
   * Reads an extension manifest (root element extension) or a role file (root element role):
   * first its declarations, then its hook elements, each handed to the hook declared for its
   * name. Classes are loaded through the given class loader.
   */
  public synchronized void load(URL url, ClassLoader loader) throws IOException
  {
    Element root = XMLUtil.parse(url);
    boolean customization = "role".equals(root.getLocalName());
    Extension extension = new Extension(root.hasAttribute("id") ? root.getAttribute("id") : null, loader);
    if (extension.getID() != null)
      _extensions.putIfAbsent(extension.getID(), extension);

    List<Element> hookElements = new ArrayList<Element>();
    for (Element e : XMLUtil.childElements(root))
    {
      switch (e.getLocalName())
      {
        case "hook-handler":
          declareHook(e, loader);
          break;
        case "singleton-provider":
          SingletonProvider.declare(e.getAttribute("base-class"),
                                    new MetaClass<Object>(loader, e.getAttribute("class")));
          break;
        case "gallery-provider":
          _galleryProviders.add(new MetaClass<GalleryProvider>(loader, e.getAttribute("class")));
          break;
        case "technology":
          TechnologyRegistry.getInstance().register(e.getAttribute("key"));
          break;
        case "deployment-profile-type":
          ProfileElementsProvider.register(e.getAttribute("id"));
          break;
        case "hooks":
          hookElements.addAll(XMLUtil.childElements(e));
          break;
        default:
          LOGGER.warning("Unknown element " + e.getLocalName() + " in " + url);
      }
    }
    for (Element e : hookElements)
    {
      ExtensionHook hook = getHook(nameOf(e));
      if (hook == null)
        LOGGER.warning("No hook handler for " + nameOf(e) + " in " + url);
      else
        visit(hook, new Context(e, extension, customization, new HashMap<Object, Object>()));
    }
  }

  private void declareHook(Element e, ClassLoader loader) throws IOException
  {
    ElementName name = new ElementName(e.getAttribute("namespace"), e.getAttribute("tag-name"));
    if (_hooks.containsKey(name))
      return;
    try
    {
      // hook classes need not be public
      Constructor<?> ctor = Class.forName(e.getAttribute("handler-class"), true, loader).getDeclaredConstructor();
      ctor.setAccessible(true);
      _hooks.put(name, (ExtensionHook)ctor.newInstance());
    }
    catch (ReflectiveOperationException ex)
    {
      throw new IOException("Cannot create hook handler " + e.getAttribute("handler-class"), ex);
    }
  }

  /**
   * The visitor gets the start of the element, then each child for which it registered a
   * visitor, then the end.
   */
  private static void visit(ElementVisitor visitor, Context context)
  {
    visitor.start(context);
    for (Element child : XMLUtil.childElements(context._element))
    {
      ElementVisitor childVisitor = context._childVisitors.get(nameOf(child));
      if (childVisitor != null)
        visit(childVisitor, new Context(child, context._extension, context._customization,
                                        new HashMap<Object, Object>(context._scope)));
    }
    visitor.end(context);
  }

  private static ElementName nameOf(Element e)
  {
    return new ElementName(e.getNamespaceURI(), e.getLocalName());
  }

  /**
   * The context of one element, at its start and at its end.
   */
  public static final class Context implements ElementStartContext, ElementEndContext
  {
    private final Element _element;
    private final Extension _extension;
    private final boolean _customization;
    private final Map<Object, Object> _scope;
    private final Map<ElementName, ElementVisitor> _childVisitors = new HashMap<ElementName, ElementVisitor>();

    Context(Element element, Extension extension, boolean customization, Map<Object, Object> scope)
    {
      _element = element;
      _extension = extension;
      _customization = customization;
      _scope = scope;
    }

    /**
     * Stand-in only: the element itself, which HashStructureHook reads.
     */
    public Element getElement()
    {
      return _element;
    }

    @Override
    public Map getScopeData()
    {
      return _scope;
    }

    @Override
    public Extension getExtension()
    {
      return _extension;
    }

    @Override
    public Logger getLogger()
    {
      return LOGGER;
    }

    @Override
    public String getAttributeValue(String name)
    {
      return _element.hasAttribute(name) ? _element.getAttribute(name) : null;
    }

    @Override
    public void registerChildVisitor(ElementName name, ElementVisitor visitor)
    {
      _childVisitors.put(name, visitor);
    }

    @Override
    public String getText()
    {
      return _element.getTextContent();
    }
  }
}
