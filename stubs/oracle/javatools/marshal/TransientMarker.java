/*
 * Stand-in for the IDE's data library (not served by any registry): marks a getter whose
 * property is not written when the object is marshalled.
 */
package oracle.javatools.marshal;

public class TransientMarker extends RuntimeException
{
}
