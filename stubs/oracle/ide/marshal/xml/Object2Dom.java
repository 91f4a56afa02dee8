/*
 * Plain stand-in for the IDE's object-to-DOM marshaller: lets the project's code compile.
 */
package oracle.ide.marshal.xml;

public class Object2Dom
{
  private String _namespaceURI;

  public void setNamespaceURI(String namespaceURI)
  {
    _namespaceURI = namespaceURI;
  }
}
