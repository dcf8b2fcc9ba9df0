/*
 * Shows the image for a tapped gallery item: the gallery position is mapped through positions to
 * an index into files, and that file becomes currentFile.
 */
package com.dalvivex.extranote;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item click listener for displaying images in GalleryView
 */
final class GalleryItemClickListener implements AdapterView.OnItemClickListener {
	final GalleryView galleryView;
	GalleryItemClickListener(GalleryView view) {
		galleryView = view;
	}
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		try {
			galleryView.resetView();
			galleryView.selectedIndex = position;
			galleryView.fileIndex = galleryView.positions[position];
			galleryView.currentFile = galleryView.files[galleryView.fileIndex];
			// A file removed after the list was built clears the image and shows the filedel toast
			// instead.
			if (galleryView.currentFile.exists()) {
				galleryView.showImage(position);
			}
			else {
				galleryView.imageView.setImageBitmap(null);
				AppUtils.showToast(galleryView, galleryView.getString(R.string.filedel));
			}
		}
		catch(Exception e) {
			// Any failure, such as a position outside positions or files, resets the current
			// folder to notesDir and returns to DirContent.
			AppUtils.currentNotesDir = AppUtils.notesDir;
			galleryView.openDirContent();
			galleryView.finish();
		}
	}
}
