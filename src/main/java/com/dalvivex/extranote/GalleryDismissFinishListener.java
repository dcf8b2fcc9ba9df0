package com.dalvivex.extranote;

import android.view.View;

/**
 * Click listener that cleans up, dismisses the mail dialog and finishes GalleryView
 */
final class GalleryDismissFinishListener implements View.OnClickListener {
	final GalleryView galleryView;
	GalleryDismissFinishListener(GalleryView view) {
		galleryView = view;
	}
	@Override
	public final void onClick(View v) {
		// Temp files are removed before the dialog closes and GalleryView finishes.
		galleryView.cleanupTempFiles();
		galleryView.mailDialog.dismiss();
		galleryView.finish();
	}
}
