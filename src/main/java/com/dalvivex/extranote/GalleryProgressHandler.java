/*
 * Handles each progress message by setting the progress dialog to the message's 'total' value.
 * When a reload is pending, it redraws filePath at screen size and starts reloadImages. Otherwise
 * it shows the cancel button and rebuilds the gallery adapter. The delete button and the buttons
 * that depend on source appear only once loadedCount equals imageCount.
 */
package com.dalvivex.extranote;

import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;

import java.io.File;

/**
 * Progress handler for loading images in GalleryView
 */
final class GalleryProgressHandler extends Handler {
	final GalleryView galleryView;
	GalleryProgressHandler(GalleryView view) {
		galleryView = view;
	}
	@Override
	public final void handleMessage(Message msg) {
		int total = msg.getData().getInt("total");
		galleryView.progressDialog.setProgress(total);
		if(galleryView.reloadPending) {
			// The display's width and height in pixels are the bounds passed to displayFile.
			Display display = galleryView.getWindowManager().getDefaultDisplay();
			int width = display.getWidth();
			int height = display.getHeight();
			galleryView.currentFile = new File(galleryView.filePath);
			galleryView.displayFile(galleryView.currentFile, width, height);
			galleryView.reloadImages();
		}
		else {
			galleryView.cancelButton.setVisibility(View.VISIBLE);
			if (galleryView.loadedCount == galleryView.imageCount) {
				galleryView.deleteButton.setVisibility(View.VISIBLE);
			}
			if ((galleryView.source.equals("DirContent")) && 
					(galleryView.loadedCount == galleryView.imageCount)) {
				galleryView.editButton.setVisibility(View.VISIBLE);
				galleryView.mailButton.setVisibility(View.VISIBLE);
			}
			if ((galleryView.source.equals("SDcardList")) && 
					(galleryView.loadedCount == galleryView.imageCount)) {
				galleryView.copyButton.setVisibility(View.VISIBLE);
				galleryView.helpButton.setVisibility(View.VISIBLE);
			}
		galleryView.gallery.setAdapter(new GalleryImageAdapter(galleryView, galleryView));
      }
  }
}
