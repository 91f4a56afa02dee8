/*
 * Stand-in for the IDE's resource bundle base (not served by any registry): messages are
 * kept in an array and looked up by index.
 */
package oracle.ide.util;

import java.util.Collections;
import java.util.Enumeration;
import java.util.ResourceBundle;

public abstract class ArrayResourceBundle extends ResourceBundle
{
  protected abstract Object[] getContents();

  public String getStringImpl(int key)
  {
    return (String)getObject(Integer.toString(key));
  }

  public char getCharImpl(int key)
  {
    Object value = getObject(Integer.toString(key));
    return value instanceof Character ? (Character)value : ((String)value).charAt(0);
  }

  public Integer getIntegerImpl(int key)
  {
    Object value = getObject(Integer.toString(key));
    return value instanceof Integer ? (Integer)value : Integer.valueOf((String)value);
  }

  /**
   * The message at the index, with each ${i} replaced by the i-th parameter.
   */
  public String formatImpl(int key, Object... params)
  {
    String message = getStringImpl(key);
    for (int i = 0; i < params.length; i++)
      message = message.replace("${" + i + "}", String.valueOf(params[i]));
    return message;
  }

  @Override
  protected Object handleGetObject(String key)
  {
    Object[] contents = getContents();
    int index = Integer.parseInt(key);
    return index >= 0 && index < contents.length ? contents[index] : null;
  }

  @Override
  public Enumeration<String> getKeys()
  {
    String[] keys = new String[getContents().length];
    for (int i = 0; i < keys.length; i++)
      keys[i] = Integer.toString(i);
    return Collections.enumeration(java.util.Arrays.asList(keys));
  }
}
