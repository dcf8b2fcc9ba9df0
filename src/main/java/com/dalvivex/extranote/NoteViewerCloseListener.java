/*
 * Handles the viewer's close button: it calls NoteViewer.openEditor with the viewer, then finishes
 * it.
 */
package com.dalvivex.extranote;

import android.view.View;

final class NoteViewerCloseListener implements View.OnClickListener {
	
	final NoteViewer viewer;
	
	NoteViewerCloseListener(NoteViewer ref) {
		this.viewer = ref;
	}

	@Override
	public final void onClick(View v) {
		NoteViewer.openEditor(viewer);
		viewer.finish();
	}

}
