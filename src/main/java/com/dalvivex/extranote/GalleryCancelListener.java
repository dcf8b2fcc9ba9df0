package com.dalvivex.extranote;

import android.view.View;

/**
 * Delete dialog cancel button click listener in GalleryView
 */
final class GalleryCancelListener implements View.OnClickListener {
	final GalleryView galleryView;
	GalleryCancelListener(GalleryView view) {
		galleryView = view;
	}
	@Override
	public final void onClick(View v) {
		// Only closes the delete dialog; no file is removed.
		galleryView.deleteDialog.dismiss();
	}
}
