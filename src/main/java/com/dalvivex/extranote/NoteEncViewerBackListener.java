/*
 * Handles the encrypted viewer's back button: it returns to the previous screen unless a pending
 * exit request is consumed, and always finishes the viewer.
 */
package com.dalvivex.extranote;

import android.view.View;

final class NoteEncViewerBackListener implements View.OnClickListener {
	
	 final NoteEncViewer viewer;
	
	NoteEncViewerBackListener(NoteEncViewer ref) {
		this.viewer = ref;
	}

	@Override
	public final void onClick(View v) {
		if (!AppUtils.exitRequested) {
			viewer.goBack();
		} else {
			AppUtils.exitRequested = false;
		}
		viewer.finish();
	}

}
