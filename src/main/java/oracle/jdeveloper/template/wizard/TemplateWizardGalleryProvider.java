package oracle.jdeveloper.template.wizard;

import oracle.ide.gallery.GalleryManager;
import oracle.ide.gallery.GalleryProvider;

/**
 * Provides template items for Applications and Projects to the New Gallery selector.
 */
public class TemplateWizardGalleryProvider extends GalleryProvider {


    public TemplateWizardGalleryProvider() {
        super();
    }

    @Override
    public void registerElementInfos(GalleryManager galleryMgr) {
        // The shared helper replaces previously registered template items rather than adding
        // duplicates.
        GalleryRegistrationHelper.getInstance().registerTemplateGalleryItems(galleryMgr);
    }
}
