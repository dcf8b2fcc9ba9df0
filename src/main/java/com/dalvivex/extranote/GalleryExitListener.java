/*
 * Returns to DirContent and finishes GalleryView, whatever source opened it.
 */
package com.dalvivex.extranote;

import android.view.View;

/**
 * Click listener to exit GalleryView
 */
final class GalleryExitListener implements View.OnClickListener {
	final GalleryView galleryView;
	GalleryExitListener(GalleryView view) {
		galleryView = view;
	}
	@Override
	public final void onClick(View v) {
		galleryView.openDirContent();
		galleryView.finish();
	}
}
