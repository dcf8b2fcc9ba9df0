/*
 * Shows the gallery's help by filling the shared help dialog's title and text from string
 * resources before showing it.
 */
package com.dalvivex.extranote;

import android.view.View;

final class GalleryHelpClickListener implements android.view.View.OnClickListener
{
    final GalleryView gallery;
    
    GalleryHelpClickListener(GalleryView galleryView)
    {
        gallery = galleryView;
    }

    public final void onClick(View clickedView)
    {
        gallery.helpDialog.setTitle(gallery.getString(R.string.helpad71));
        gallery.helpText.setText(gallery.getString(R.string.helpad72));
        gallery.helpDialog.show();
    }
}
