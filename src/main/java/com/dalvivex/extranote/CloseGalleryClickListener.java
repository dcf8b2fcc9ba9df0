/*
 * Closes the gallery by opening the SD card list first and then finishing the GalleryView that
 * owns this listener.
 */
package com.dalvivex.extranote;

import android.view.View;

final class CloseGalleryClickListener implements android.view.View.OnClickListener
{
    final GalleryView gallery;
    
    CloseGalleryClickListener(GalleryView galleryView)
    {
        gallery = galleryView;
    }

    public final void onClick(View clickedView)
    {
        gallery.openSdCardList();
        gallery.finish();
    }
}
