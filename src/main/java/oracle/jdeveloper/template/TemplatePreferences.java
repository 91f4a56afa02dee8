/*
 * Stores the user's list of template data URLs in preference storage, as a list structure named
 * "urlList" whose entries are small hashes each holding one URL under "templateDataUrl".
 * getInstance wraps the structure kept under DATA_KEY, and the registrar reads the URLs back in
 * stored order to load each source.
 */
package oracle.jdeveloper.template;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.javatools.data.HashStructure;
import oracle.javatools.data.HashStructureAdapter;
import oracle.javatools.data.ListStructure;
import oracle.javatools.data.PropertyStorage;

/**
 * @hide internal use only
 */
public class TemplatePreferences extends HashStructureAdapter
{
    protected TemplatePreferences(HashStructure hash)
    {
        super(hash);
    }

    public static TemplatePreferences getInstance(PropertyStorage storage)
    {
        return new TemplatePreferences(findOrCreate(storage, DATA_KEY));
    }

    static String DATA_KEY =
        "oracle.jdeveloper.template.TemplatePreferences";

    private static String URL_LIST = "urlList";
    private static String URL = "templateDataUrl";

    public List<URL> getTemplateDataURLs()
    {
        ListStructure list = getUrlList();
        ArrayList<URL> urls = new ArrayList<URL>();
        for (Object u : list)
        {
            HashStructure h = (HashStructure)u;
            urls.add(h.getURL(URL));
        }
        return urls;
    }


    /**
     * Replaces the stored list: it is cleared, then each URL is appended in order, duplicates
     * included.
     */
    public void setTemplateDataURLs(List<URL> urls)
    {
        ListStructure list = getUrlList();
        list.clear();
        for (URL url : urls)
        {
            addTemplateDataURL(url);
        }
    }

    private ListStructure getUrlList()
    {
        // The list is created on first access, so readers get an empty list rather than null.
        return _hash.getOrCreateListStructure(URL_LIST);
    }

    public void clearURLs()
    {
        getUrlList().clear();
    }

    public void addTemplateDataURL(URL url)
    {
        ListStructure list = getUrlList();
        HashStructure h = HashStructure.newInstance();
        h.putURL(URL, url);
        list.add(h);
    }

    public void removeTemplateDataURL(URL url)
    {
        ListStructure list = getUrlList();
        Iterator i = list.iterator();
        while (i.hasNext())
        {
            HashStructure h = (HashStructure)i.next();
            URL u = h.getURL(URL);
            // Matches by string form and removes only the first entry with that URL; nothing
            // changes when none match.
            if (u.toString().equals(url.toString()))
            {
                i.remove();
                return;
            }
        }
    }
}
