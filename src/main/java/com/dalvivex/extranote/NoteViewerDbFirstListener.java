/*
 * Handles the database viewer's first button by passing the viewer to NoteViewerDb.openEditor.
 */
package com.dalvivex.extranote;

import android.view.View;

final class NoteViewerDbFirstListener implements View.OnClickListener {

	final NoteViewerDb viewer;
	
	NoteViewerDbFirstListener(NoteViewerDb ref) {
		this.viewer = ref;
	}

	@Override
	public final void onClick(View v) {
		NoteViewerDb.openEditor(viewer);
	}

}
