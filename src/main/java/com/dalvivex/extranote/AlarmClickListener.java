package com.dalvivex.extranote;

import android.view.View;

/**
 * Click listener for creating a new alarm item in DirContent
 */
final class AlarmClickListener implements View.OnClickListener {
	final DirContent dirContent;
	AlarmClickListener(DirContent content) {
		dirContent = content;
	}
	@Override
	public final void onClick(View v) {
		// Opens the editor with the literal "none", then closes the menu and DirContent.
		DirContent.startAlarmEditor(dirContent, "none");
		dirContent.menuDialog.dismiss();
		dirContent.finish();
	}
}
