/*
 * Static helpers for templates: logging template creation failures through the manager's logger,
 * recognising the default and the user template data by comparing URL string forms, creating an
 * empty user template data, and deriving a template-data.xml location from a URL.
 */
package oracle.jdeveloper.template;

import java.net.URL;
import java.util.logging.Level;

import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.data.HashStructure;

/**
 * @hide not for external consumption
 */
public class TemplateUtils
{
    /**
     * @hide internal use only
     */
    public static void logTemplateCreationException(HashStructure hash, Throwable e)
    {
        String msg = "Could not create template from hash";
        // Logged at WARNING together with the exception; the hash itself is not included in the
        // message.
        TemplateManager.getInstance().getLogger().log(Level.WARNING, msg, e);
    }

    public static boolean isDefaultTemplateData(TemplateData td)
    {
        return TemplateManagerImpl.getDefaultTemplateDataURL().toString().equals(td.
                                                                                 getURL().
                                                                                 toString());
    }

    public static boolean isUserTemplateData(TemplateData td)
    {
        // The user URL is rebuilt from the extension system directory on each call.
        return TemplateManagerImpl.getUserTemplateDataURL().toString().equals(td.getURL().
                                                                              toString());
    }

    public static DefaultTemplateData createUserTemplateData()
    {
        return new DefaultTemplateData(TemplateManagerImpl.getUserTemplateDataURL());
    }

    public static URL dir2TemplateDataFile(URL dirURL)
    {
        URL baseURL = null;
        // A directory URL serves as the base itself and any other URL uses its parent; when
        // neither yields a URL, an IllegalArgumentException is thrown.
        if (URLFileSystem.isDirectoryPath(dirURL))
        {
            baseURL = dirURL;
        }
        else
        {
            baseURL = URLFileSystem.getParent(dirURL);
        }

        if (baseURL == null)
        {
            throw new IllegalArgumentException("Base URL could not be determined : " + dirURL);
        }

        return URLFactory.newURL(dirURL, TemplateManagerImpl.TEMPLATE_DATA_FILE);
    }
}
