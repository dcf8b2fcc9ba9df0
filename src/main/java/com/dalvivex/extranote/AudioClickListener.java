package com.dalvivex.extranote;

import android.view.View;

/**
 * Click listener to record a new audio note in DirContent
 */
final class AudioClickListener implements View.OnClickListener {
	final DirContent dirContent;
	AudioClickListener(DirContent content) {
		dirContent = content;
	}
	@Override
	public final void onClick(View v) {
		// openRecordNote runs while DirContent is still alive; finish() comes last.
		DirContent.openRecordNote(dirContent);
		dirContent.menuDialog.dismiss();
		dirContent.finish();
	}
}
