/*
 * Plain stand-in for the IDE's add-in interface: lets the project's code compile.
 */
package oracle.ide;

public interface Addin
{
  void initialize();
}
