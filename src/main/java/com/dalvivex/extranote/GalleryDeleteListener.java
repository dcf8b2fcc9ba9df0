/*
 * Deletes the image file named by GalleryView.fileName in galleryDir and lowers both imageCount
 * and loadedCount by one.
 */
package com.dalvivex.extranote;

import android.view.View;

import java.io.File;

/**
 * Delete button click listener in GalleryView
 */
final class GalleryDeleteListener implements View.OnClickListener {
	final GalleryView galleryView;
	GalleryDeleteListener(GalleryView view) {
		galleryView = view;
	}
	@Override
	public final void onClick(View v) {
		(new File(galleryView.galleryDir+"/"+galleryView.fileName)).delete();
		galleryView.imageCount = galleryView.imageCount - 1;
		galleryView.loadedCount = galleryView.loadedCount - 1;
		// While images remain, the deleted one is removed from the gallery. After the last one,
		// the view returns to DirContent or to the SD card list, as source says, and then
		// finishes.
		if (galleryView.imageCount > 0) {
			galleryView.removeImage();
			galleryView.deleteDialog.dismiss();
		}
		else {
			galleryView.deleteDialog.dismiss();
			if (galleryView.source.equals("DirContent")) {
				galleryView.openDirContent();
			}
			else {
				galleryView.openSdCardList();
			}
			galleryView.finish();
		}			
	}		
}
