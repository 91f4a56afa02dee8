/*
 * Stand-in for the IDE's XML utilities (not served by any registry): toNamespaceURI is plain;
 * parse and childElements serve the other stand-ins.
 */
package oracle.ide.xml;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public final class XMLUtil
{
  private XMLUtil()
  {
  }

  public static String toNamespaceURI(String name)
  {
    return name;
  }

  /**
   * Stand-in only: the root element of the XML document at the URL, read with namespaces.
   */
  public static Element parse(URL url) throws IOException
  {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
    try (InputStream in = url.openStream())
    {
      return factory.newDocumentBuilder().parse(in).getDocumentElement();
    }
    catch (ParserConfigurationException | SAXException e)
    {
      throw new IOException("Cannot read " + url + ": " + e.getMessage(), e);
    }
  }

  /**
   * Stand-in only: the child elements of an element, in document order.
   */
  public static List<Element> childElements(Element element)
  {
    List<Element> children = new ArrayList<Element>();
    for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (n instanceof Element)
        children.add((Element)n);
    }
    return children;
  }
}
