/*
 * Calls NoteViewer.openMailList with the viewer, then dismisses the mail dialog and finishes the
 * viewer.
 */
package com.dalvivex.extranote;

import android.view.View;

final class NoteViewerDismissAndCloseListener implements View.OnClickListener {
	

	final NoteViewer viewer;
	
	NoteViewerDismissAndCloseListener(NoteViewer ref) {
		this.viewer = ref;
	}

	@Override
	public final void onClick(View v) {
		NoteViewer.openMailList(viewer);
		viewer.mailDialog.dismiss();
		viewer.finish();
	}

}
