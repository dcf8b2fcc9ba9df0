/*
 * Handles the database viewer's back button: it clears the shared preview flag, returns to the
 * safe's content list, and finishes the viewer.
 */
package com.dalvivex.extranote;

import android.view.View;

final class NoteViewerDbBackListener implements View.OnClickListener {

	final NoteViewerDb viewer;
	
	NoteViewerDbBackListener(NoteViewerDb ref) {
		this.viewer = ref;
	}

	@Override
	public final void onClick(View v) {
		AppUtils.showPreview = false;
		viewer.startSafeContent();
		viewer.finish();
	}

}
