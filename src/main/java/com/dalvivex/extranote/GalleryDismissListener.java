package com.dalvivex.extranote;

import android.view.View;

/**
 * Click listener to dismiss the mail dialog in GalleryView
 */
final class GalleryDismissListener implements View.OnClickListener {
	final GalleryView galleryView;
	GalleryDismissListener(GalleryView view) {
		galleryView = view;
	}
	@Override
	public final void onClick(View v) {
		// Only closes the mail dialog; GalleryView stays open.
		galleryView.mailDialog.dismiss();
	}
}
