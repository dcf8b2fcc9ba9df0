/*
 * Menu entry of DirContent. It passes the activity to the static openNoteWriter, then dismisses
 * menuDialog and finishes DirContent.
 */
package com.dalvivex.extranote;

import android.view.View;

/**
 * Click listener to write a new text note in DirContent
 */
final class TextNoteClickListener implements View.OnClickListener {
	final DirContent dirContent;
	TextNoteClickListener(DirContent content) {
		dirContent = content;
	}
	@Override
	public final void onClick(View v) {
		// The new text note is opened while the menu and activity are still open, before finish().
		DirContent.openNoteWriter(dirContent);
		dirContent.menuDialog.dismiss();
		dirContent.finish();
	}
}
