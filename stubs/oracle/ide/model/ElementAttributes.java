/*
 * Plain stand-in for the IDE's model API: lets the project's code compile.
 */
package oracle.ide.model;

public class ElementAttributes extends Attributes
{
}
