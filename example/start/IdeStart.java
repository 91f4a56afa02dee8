/*
 * The start: does the IDE's part and no more. It loads the project's extension manifest from
 * the class path, then the manifests and role files named on the command line, opens the New
 * Gallery and prints the templates and the gallery items.
 */
package start;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;

import javax.ide.util.MetaClass;

import oracle.ide.ExtensionRegistry;
import oracle.ide.gallery.ElementInfo;
import oracle.ide.gallery.GalleryManager;
import oracle.ide.gallery.GalleryProvider;
import oracle.jdeveloper.template.AbstractTemplate;
import oracle.jdeveloper.template.AddonPageTemplate;
import oracle.jdeveloper.template.ApplicationTemplate;
import oracle.jdeveloper.template.ProjectTemplate;
import oracle.jdeveloper.template.TemplateManager;

public final class IdeStart
{
  private IdeStart()
  {
  }

  public static void main(String[] args) throws Exception
  {
    load(args);
    openGallery();
    print(System.out);
  }

  /**
   * Loads the project's manifest, then the given manifest and role files.
   */
  public static void load(String... files) throws IOException
  {
    ClassLoader loader = IdeStart.class.getClassLoader();
    ExtensionRegistry registry = ExtensionRegistry.getExtensionRegistry();
    registry.load(loader.getResource("META-INF/extension.xml"), loader);
    for (String file : files)
      registry.load(new File(file).toURI().toURL(), loader);
  }

  /**
   * Calls each declared gallery provider with the gallery manager.
   */
  public static void openGallery() throws ReflectiveOperationException
  {
    for (MetaClass<GalleryProvider> provider : ExtensionRegistry.getExtensionRegistry().getGalleryProviders())
      provider.newInstance().registerElementInfos(GalleryManager.getGalleryManager());
  }

  private static void print(PrintStream out)
  {
    for (AbstractTemplate t : TemplateManager.getInstance().getAllTemplates())
    {
      out.println(t.getClass().getSimpleName() + " " + t.getTemplateId() + " \"" + t.getName() +
                  "\" valid=" + t.isValid() + " default=" + t.isDefaultTemplate());
      if (t instanceof ApplicationTemplate)
      {
        ApplicationTemplate app = (ApplicationTemplate)t;
        for (ProjectTemplate p : app.getProjectTemplates())
          out.println("  project " + p.getTemplateId());
        if (app.getAddonPages() != null)
        {
          for (AddonPageTemplate page : app.getAddonPages())
            out.println("  add-on page " + page.getPageId() + " (" + page.getAddonPageGroup() + ")");
        }
      }
    }
    for (ElementInfo info : GalleryManager.getGalleryManager().getGalleryElements())
      out.println("gallery " + String.join("/", info.getPath()) + " " + info.getId() + " \"" + info.getName() + "\"");
  }
}
