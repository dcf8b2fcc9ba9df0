/*
 * Reads galleryView.imageSelected at click time, so it always sees the latest selection. The
 * listener only shows deleteDialog; that dialog's own buttons decide whether anything is deleted.
 */
package com.dalvivex.extranote;

import android.view.View;

/**
 * Click listener to show the delete dialog in GalleryView
 */
final class GalleryDeletePromptListener implements View.OnClickListener {
	final GalleryView galleryView;
	GalleryDeletePromptListener(GalleryView view) {
		galleryView = view;
	}
	@Override
	public final void onClick(View v) {
		// The delete dialog opens only when an image is selected; otherwise the selectfoto toast shows.
		if(galleryView.imageSelected) {
			galleryView.deleteDialog.show();
		}
		else
		    AppUtils.showToast(galleryView, galleryView.getString(R.string.selectfoto));			
	}
}
