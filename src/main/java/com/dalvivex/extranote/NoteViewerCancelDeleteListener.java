/*
 * Closes the viewer's delete confirmation dialog without deleting anything, keeping the viewer
 * open.
 */
package com.dalvivex.extranote;

import android.view.View;

final class NoteViewerCancelDeleteListener implements View.OnClickListener {
	
	final NoteViewer viewer;
	
	NoteViewerCancelDeleteListener(NoteViewer ref) {
		this.viewer = ref;
	}

	@Override
	public final void onClick(View v) {
		viewer.deleteDialog.dismiss();
	}

}
