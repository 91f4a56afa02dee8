/*
 * Plain stand-in for the IDE's XML-backed node: lets the project's code compile. It holds a
 * URL and data and reads or writes nothing.
 */
package oracle.ide.model;

import java.net.URL;

import oracle.ide.marshal.xml.Object2Dom;

public class XMLDataNode
{
  private URL _url;
  private Object _data;

  public URL getURL()
  {
    return _url;
  }

  public void setURL(URL url)
  {
    _url = url;
  }

  public Object getData()
  {
    return _data;
  }

  public void setData(Object data, boolean dirty)
  {
    _data = data;
  }

  protected String getXMLRootElementName()
  {
    return null;
  }

  protected Object2Dom newObject2Dom()
  {
    return new Object2Dom();
  }
}
