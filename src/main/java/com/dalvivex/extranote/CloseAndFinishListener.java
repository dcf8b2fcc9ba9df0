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
		// The temp note is written while the menu and activity are still open, before finish().
		galleryView.writeTempNote();
		galleryView.menuDialog.dismiss();
		galleryView.finish();
	}
}
