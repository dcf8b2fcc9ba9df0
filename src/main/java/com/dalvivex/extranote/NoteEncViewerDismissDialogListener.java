/*
 * Closes the encrypted viewer's shared dialog when its button is clicked, leaving the viewer open.
 */
package com.dalvivex.extranote;

import android.view.View;

final class NoteEncViewerDismissDialogListener implements View.OnClickListener {

	final NoteEncViewer viewer;
	
	NoteEncViewerDismissDialogListener(NoteEncViewer ref) {
		this.viewer = ref;
	}

	@Override
	public final void onClick(View v) {
		viewer.dialog.dismiss();
	}

}
