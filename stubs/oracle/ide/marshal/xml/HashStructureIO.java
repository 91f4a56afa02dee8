/*
 * Stand-in for the IDE's structure marshalling (not served by any registry): writes a
 * HashStructure to a file: URL as XML and reads it back.
 *
 * Each value is an element named for its type (hash, list, string, boolean, url); the
 * entries of a hash carry their key in a "key" attribute, so keys that are not XML names
 * survive.
 */
package oracle.ide.marshal.xml;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.ide.xml.XMLUtil;
import oracle.javatools.data.HashStructure;
import oracle.javatools.data.ListStructure;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class HashStructureIO
{
  private static final String KEY = "key";

  private final String _namespace;
  private final String _rootElement;

  public HashStructureIO(String namespace, String rootElement)
  {
    _namespace = namespace;
    _rootElement = rootElement;
  }

  public HashStructure load(URL url) throws IOException
  {
    HashStructure hash = readHash(XMLUtil.parse(url));
    hash.markClean();
    return hash;
  }

  public void save(URL url, HashStructure hash) throws IOException
  {
    write(url, _namespace, _rootElement, hash);
  }

  static void write(URL url, String namespace, String rootElement, Object value)
    throws IOException
  {
    try
    {
      Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
      doc.appendChild(toElement(doc, namespace, rootElement, value));
      Path path = new File(url.toURI()).toPath();
      if (path.getParent() != null)
        Files.createDirectories(path.getParent());
      Transformer transformer = TransformerFactory.newInstance().newTransformer();
      transformer.setOutputProperty(OutputKeys.INDENT, "yes");
      try (OutputStream out = Files.newOutputStream(path))
      {
        transformer.transform(new DOMSource(doc), new StreamResult(out));
      }
    }
    catch (URISyntaxException | IllegalArgumentException | ParserConfigurationException |
           TransformerException e)
    {
      throw new IOException("Cannot write " + url + ": " + e.getMessage(), e);
    }
  }

  static HashStructure readHash(Element element) throws IOException
  {
    HashStructure hash = HashStructure.newInstance();
    for (Element child : XMLUtil.childElements(element))
    {
      String key = child.getAttribute(KEY);
      Object value = readValue(child);
      if (value instanceof HashStructure)
        hash.putHashStructure(key, (HashStructure)value);
      else if (value instanceof ListStructure)
        hash.getOrCreateListStructure(key).addAll((ListStructure)value);
      else if (value instanceof URL)
        hash.putURL(key, (URL)value);
      else if (value instanceof Boolean)
        hash.putBoolean(key, (Boolean)value);
      else
        hash.putString(key, (String)value);
    }
    return hash;
  }

  static ListStructure readList(Element element) throws IOException
  {
    ListStructure list = ListStructure.newInstance();
    for (Element child : XMLUtil.childElements(element))
      list.add(readValue(child));
    return list;
  }

  private static Object readValue(Element element) throws IOException
  {
    String type = element.getLocalName();
    String text = element.getTextContent();
    switch (type)
    {
      case "hash":
        return readHash(element);
      case "list":
        return readList(element);
      case "url":
        return new URL(text);
      case "boolean":
        return Boolean.valueOf(text);
      case "string":
        return text;
      default:
        throw new IOException("Unknown element " + type);
    }
  }

  private static Element toElement(Document doc, String namespace, String name, Object value)
  {
    String type = value instanceof HashStructure ? "hash" : value instanceof ListStructure ? "list" :
                  value instanceof URL ? "url" : value instanceof Boolean ? "boolean" : "string";
    Element element = doc.createElementNS(namespace, name != null ? name : type);
    if (value instanceof HashStructure)
    {
      HashStructure hash = (HashStructure)value;
      for (String key : hash.keySet())
      {
        Element child = toElement(doc, namespace, null, valueOf(hash, key));
        child.setAttribute(KEY, key);
        element.appendChild(child);
      }
    }
    else if (value instanceof ListStructure)
    {
      for (Object item : (ListStructure)value)
        element.appendChild(toElement(doc, namespace, null, item));
    }
    else
      element.setTextContent(value.toString());
    return element;
  }

  private static Object valueOf(HashStructure hash, String key)
  {
    Object value = hash.getHashStructure(key);
    if (value == null)
      value = hash.getListStructure(key);
    if (value == null)
      value = hash.getURL(key);
    if (value == null)
      value = hash.getString(key);
    return value != null ? value : Boolean.valueOf(hash.getBoolean(key));
  }
}
