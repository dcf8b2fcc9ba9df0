/*
 * Finishes the gallery once openPainter returns, so leaving the painter does not come back to this
 * gallery. An unselected state leaves everything as it was.
 */
package com.dalvivex.extranote;

import android.view.View;

/**
 * Click listener that processes the selection in GalleryView
 */
final class GalleryEditListener implements View.OnClickListener {
	final GalleryView galleryView;
	GalleryEditListener(GalleryView view) {
		galleryView = view;
	}
	@Override
	public final void onClick(View v) {
		// imageSelected gates the action; without it only the selectfoto toast shows and GalleryView
		// stays open.
		if(galleryView.imageSelected) {
			galleryView.openPainter();
			galleryView.finish();
		}
		else
			AppUtils.showToast(galleryView, galleryView.getString(R.string.selectfoto));
	}
}
