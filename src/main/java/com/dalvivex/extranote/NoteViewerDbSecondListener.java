/*
 * Handles the database viewer's second button by passing the viewer to NoteViewerDb.confirmDelete.
 */
package com.dalvivex.extranote;

import android.view.View;

final class NoteViewerDbSecondListener implements View.OnClickListener {

	final NoteViewerDb viewer;
	
	NoteViewerDbSecondListener(NoteViewerDb ref) {
		this.viewer = ref;
	}

	@Override
	public final void onClick(View v) {
		NoteViewerDb.confirmDelete(viewer);
	}

}
