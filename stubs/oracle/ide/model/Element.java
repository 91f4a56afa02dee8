/*
 * Plain stand-in for the IDE's model API: lets the project's code compile.
 */
package oracle.ide.model;

import java.util.Iterator;

import javax.swing.Icon;

public interface Element
{
  boolean mayHaveChildren();

  Attributes getAttributes();

  Object getData();

  String getShortLabel();

  String getLongLabel();

  Iterator getChildren();

  Icon getIcon();
}
