/*
 * Plain stand-in for the IDE's preferences (the host program is not rebuilt): one store, read
 * at first use from preferences.xml in the system directory when that file exists.
 */
package oracle.ide.config;

import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;

import oracle.ide.ExtensionRegistry;
import oracle.ide.marshal.xml.HashStructureIO;
import oracle.javatools.data.HashStructure;
import oracle.javatools.data.PropertyStorage;

public final class Preferences implements PropertyStorage
{
  public static final String FILE_NAME = "preferences.xml";
  public static final String ROOT_ELEMENT = "preferences";
  public static final String NAMESPACE = "http://xmlns.oracle.com/ide/preferences";

  private static Preferences _instance;

  private final HashStructure _properties;

  private Preferences(HashStructure properties)
  {
    _properties = properties;
  }

  public static synchronized Preferences getPreferences()
  {
    if (_instance == null)
    {
      HashStructure properties = HashStructure.newInstance();
      File file = new File(ExtensionRegistry.getSystemRoot(), FILE_NAME);
      if (file.exists())
      {
        try
        {
          properties = new HashStructureIO(NAMESPACE, ROOT_ELEMENT).load(file.toURI().toURL());
        }
        catch (IOException e)
        {
          Logger.getLogger(Preferences.class.getName()).warning("Cannot read " + file + ": " + e.getMessage());
        }
      }
      _instance = new Preferences(properties);
    }
    return _instance;
  }

  @Override
  public HashStructure getProperties()
  {
    return _properties;
  }
}
