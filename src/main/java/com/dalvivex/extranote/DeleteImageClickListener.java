/*
 * Starts image deletion: when an image is selected, it puts the delete warning into the gallery's
 * dialog and shows it; otherwise it asks the user to pick a photo.
 */
package com.dalvivex.extranote;

import android.view.View;

final class DeleteImageClickListener implements android.view.View.OnClickListener
{
    final GalleryView gallery;
    
    DeleteImageClickListener(GalleryView galleryView)
    {
        gallery = galleryView;
    }

    public final void onClick(View clickedView)
    {
        // The delete itself only runs from the dialog; this click only shows the dialog.
        if (gallery.imageSelected) {
            gallery.warningText.setText(gallery.getString(R.string.delimg));
            gallery.deleteDialog.show();
        } else {
            AppUtils.showToast(gallery, gallery.getString(R.string.selectfoto));
        }
    }
}
