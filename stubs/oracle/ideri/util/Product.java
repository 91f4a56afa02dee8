/*
 * Plain stand-in for the IDE's product information: lets the project's code compile and run.
 */
package oracle.ideri.util;

public final class Product
{
  private Product()
  {
  }

  public static String getProductID()
  {
    return "ide";
  }
}
