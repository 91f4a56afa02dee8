/*
 * Stand-in for the IDE's structure marshalling (not served by any registry): writes a
 * ListStructure to a file: URL as XML, in the form HashStructureIO describes, and reads it
 * back.
 */
package oracle.ide.marshal.xml;

import java.io.IOException;
import java.net.URL;

import oracle.ide.xml.XMLUtil;
import oracle.javatools.data.ListStructure;

public class ListStructureIO
{
  private final String _namespace;
  private final String _rootElement;

  public ListStructureIO(String namespace, String rootElement)
  {
    _namespace = namespace;
    _rootElement = rootElement;
  }

  public ListStructure load(URL url) throws IOException
  {
    ListStructure list = HashStructureIO.readList(XMLUtil.parse(url));
    list.markClean();
    return list;
  }

  public void save(URL url, ListStructure list) throws IOException
  {
    HashStructureIO.write(url, _namespace, _rootElement, list);
  }
}
