/*
 * Imports the selected gallery image and removes it from the gallery view. When no images are
 * left, it returns to the screen named by gallery.source and closes the gallery.
 */
package com.dalvivex.extranote;

import android.view.View;

final class RemoveImageClickListener implements android.view.View.OnClickListener
{
    final GalleryView gallery;
    
    RemoveImageClickListener(GalleryView galleryView)
    {
        gallery = galleryView;
    }

    public final void onClick(View clickedView)
    {
        if (gallery.imageSelected) {
            // With imageCount at 0 the click does nothing, not even a toast.
            if (gallery.imageCount > 0) {
                gallery.importImage();
                
                AppUtils.showToast(gallery, gallery.getString(R.string.imgin) + " " + AppUtils.selectedName);
                gallery.imageCount--;
                
                gallery.loadedCount--;
                // Example: with imageCount at 1, the decrement leaves 0, so instead of removeImage
                // the gallery returns to DirContent or the SD card list and finishes.
                if (gallery.imageCount > 0) {
                    gallery.removeImage();
                
                } else {
                    if (gallery.source.equals("DirContent")) {
                        gallery.openDirContent();
                        
                    } else {
                        gallery.openSdCardList();
                    }
                    
                    gallery.finish();
                    
                }
            }
        
        } else {
            AppUtils.showToast(gallery, gallery.getString(R.string.selectfoto));
        }
    }
}
