package com.dalvivex.extranote;

import android.view.View;

/**
 * Click listener to close the menu and finish in DirContent
 */
final class CloseAndFinishListener implements View.OnClickListener {
	final DirContent galleryView;
	CloseAndFinishListener(DirContent content) {
		galleryView = content;
	}
	@Override
	public final void onClick(View v) {
		// The new text note is opened while the menu and activity are still open, before finish().
		DirContent.openNoteWriter(galleryView);
		galleryView.menuDialog.dismiss();
		galleryView.finish();
	}
}
