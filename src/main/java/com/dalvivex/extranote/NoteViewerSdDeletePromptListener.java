/*
 * Puts the deletenote string, the current file name and a question mark into the SD card viewer's
 * warning text, then shows its delete dialog.
 */
package com.dalvivex.extranote;

import android.view.View;

final class NoteViewerSdDeletePromptListener implements View.OnClickListener {
	
	final NoteViewerSd sd;
	
	NoteViewerSdDeletePromptListener(NoteViewerSd ref) {
		this.sd = ref;
	}

	@Override
	public final void onClick(View v) {
		sd.warningText.setText(sd.getString(R.string.deletenote) + ": " + AppUtils.currentFileName + " ?");
		sd.deleteDialog.show();
	}

}
