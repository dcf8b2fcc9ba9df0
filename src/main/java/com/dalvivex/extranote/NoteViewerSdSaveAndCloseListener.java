/*
 * Saves the SD card note, then opens the SD card list and finishes the viewer, in that order.
 */
package com.dalvivex.extranote;

import android.view.View;

final class NoteViewerSdSaveAndCloseListener implements View.OnClickListener {
	
	final NoteViewerSd sd;
	
	NoteViewerSdSaveAndCloseListener(NoteViewerSd ref) {
		this.sd = ref;
	}

	@Override
	public final void onClick(View v) {
		sd.saveNote();
		sd.startSdCardList();
		sd.finish();
	}

}
