/*
 * Binds a TemplatesData to an XML file whose root element and namespace are fixed here. The URL
 * constructor turns a directory into the default file name inside it. When no file exists there,
 * it starts from empty data, and it names the data after the file's parent directory path. The
 * no-argument constructor uses the product's system directory and, when no file exists there,
 * takes the templates collected by the hook handler instead; it also clears the name.
 */
package oracle.jdeveloper.wizard.apptemplate;

import java.net.URL;

import oracle.ide.ExtensionRegistry;
import oracle.ide.marshal.xml.Object2Dom;
import oracle.ide.model.XMLDataNode;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.xml.XMLUtil;
import oracle.ideri.util.Product;

/**
 * XMLDataNode for an application templates data file.
 */

@Deprecated
final class TemplatesXMLDataNode extends XMLDataNode
{
    private static final String DEFAULT_TEMPLATE_FILE_NAME = "application-templates.xml";

    private static final String ROOT_ELEMENT = "applicationTemplates";

    private static final String NAMESPACE_URI = "application-templates";

    public TemplatesXMLDataNode()
    {
        this(ExtensionRegistry.getOracleRegistry().getSystemDirectory(Product.getProductID()));
        // getURL() is now the default file inside the system directory, set by the constructor
        // called above.
        if (!URLFileSystem.exists(getURL()))
        {
            ExtensionRegistry reg = ExtensionRegistry.getOracleRegistry();
            // Looks up the registered hook by its element name; getTemplatesData() also applies
            // the collected technology scopes.
            ApplicationTemplateHookHandler h = 
              (ApplicationTemplateHookHandler)reg.getHook(ApplicationTemplateHookHandler.ELEMENT);
         
          // no templates file yet: use the templates
          // collected by the extension hook
          setData(h.getTemplatesData(), false);
        }

        TemplatesData data = getTemplatesData();
        // The name is cleared here, unlike the URL constructor, which sets it to the directory
        // path.
        data.setName(null);
        data.setMaster(this);
    }

    public TemplatesXMLDataNode(final URL url)
    {
        URL fileURL = url;
        // A directory such as ".../system/" becomes ".../system/application-templates.xml".
        if (URLFileSystem.isDirectoryPath(fileURL))
            fileURL = URLFactory.newURL(fileURL, DEFAULT_TEMPLATE_FILE_NAME);
        
        setURL(fileURL);
        if (!URLFileSystem.exists(getURL()))
            setData(new TemplatesData(), false);

        TemplatesData data = getTemplatesData();
        data.setName(URLFileSystem.getPlatformPathName(URLFileSystem.getParent(fileURL)));
        data.setMaster(this);
    }

    public TemplatesData getTemplatesData()
    {
        return (TemplatesData)getData();
    }

    protected String getXMLRootElementName()
    {
        return ROOT_ELEMENT;
    }

    protected Object2Dom newObject2Dom()
    {
        Object2Dom o2d = super.newObject2Dom();
        o2d.setNamespaceURI(XMLUtil.toNamespaceURI(NAMESPACE_URI));
        return o2d;
    }
}
