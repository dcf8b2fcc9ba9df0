/*
 * Handles the SD card viewer's close button: it opens the SD card list, then finishes the viewer.
 */
package com.dalvivex.extranote;

import android.view.View;

final class NoteViewerSdCloseListener implements View.OnClickListener {
	
	final NoteViewerSd sd;
	
	NoteViewerSdCloseListener(NoteViewerSd ref) {
		this.sd = ref;
	}

	@Override
	public final void onClick(View v) {
		sd.startSdCardList();
		sd.finish();
	}

}
