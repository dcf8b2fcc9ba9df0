package com.dalvivex.extranote;

import android.view.View;

/**
 * Click listener to create a new drawing in DirContent
 */
final class DrawingClickListener implements View.OnClickListener {
	final DirContent dirContent;
	DrawingClickListener(DirContent content) {
		dirContent = content;
	}
	@Override
	public final void onClick(View v) {
		// openPainter runs while DirContent is still alive; finish() comes last.
		DirContent.openPainter(dirContent);
		dirContent.menuDialog.dismiss();
		dirContent.finish();
	}
}
