package com.dalvivex.extranote;

import android.view.View;

/**
 * Click listener to show the delete dialog in GalleryView
 */
final class GalleryMenuListener implements View.OnClickListener {
	final GalleryView galleryView;
	GalleryMenuListener(GalleryView view) {
		galleryView = view;
	}
	@Override
	public final void onClick(View v) {
		// The delete dialog opens only when busy; otherwise the selectfoto toast shows.
		if(galleryView.busy) {
			galleryView.deleteDialog.show();
		}
		else
		    AppUtils.showToast(galleryView, galleryView.getString(R.string.selectfoto));			
	}
}
