/*
 * Closes the gallery's help dialog; the gallery stays open.
 */
package com.dalvivex.extranote;

import android.view.View;

final class DismissDialogClickListener implements android.view.View.OnClickListener
{
    final GalleryView gallery;
    
    DismissDialogClickListener(GalleryView galleryView)
    {
        gallery = galleryView;
    }

    public final void onClick(View clickedView)
    {
        gallery.helpDialog.dismiss();
    }
}
