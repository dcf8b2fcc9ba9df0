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
		// The app's own mail list opens before the dialog closes and GalleryView finishes.
		galleryView.openMailList();
		galleryView.mailDialog.dismiss();
		galleryView.finish();
	}
}
