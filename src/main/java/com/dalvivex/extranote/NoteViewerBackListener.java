/*
 * Handles the viewer's back button: it reopens the directory list unless a pending exit request is
 * consumed, and always finishes the viewer.
 */
package com.dalvivex.extranote;

import android.view.View;

final class NoteViewerBackListener implements View.OnClickListener {
	
	final NoteViewer viewer;
	
	NoteViewerBackListener(NoteViewer ref) {
		this.viewer = ref;
	}

	@Override
	public final void onClick(View v) {
		if (!AppUtils.exitRequested) {
			viewer.startDirContent();
		} else {
			AppUtils.exitRequested = false;
		}
		viewer.finish();
	}

}
