/*
 * Closes the SD card viewer's delete dialog without deleting, so the viewer stays open.
 */
package com.dalvivex.extranote;

import android.view.View;

final class NoteViewerSdCancelDeleteListener implements View.OnClickListener {
	
	final NoteViewerSd sd;
	
	NoteViewerSdCancelDeleteListener(NoteViewerSd ref) {
		this.sd = ref;
	}

	@Override
	public final void onClick(View v) {
		sd.deleteDialog.dismiss();
	}

}
