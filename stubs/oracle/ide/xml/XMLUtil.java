/*
 * Plain stand-in for the IDE's XML utilities: lets the project's code compile and run.
 */
package oracle.ide.xml;

public final class XMLUtil
{
  private XMLUtil()
  {
  }

  public static String toNamespaceURI(String name)
  {
    return name;
  }
}
