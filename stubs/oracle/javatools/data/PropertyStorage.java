/*
 * Stand-in for the IDE's data library (not served by any registry).
 */
package oracle.javatools.data;

public interface PropertyStorage
{
  HashStructure getProperties();
}
