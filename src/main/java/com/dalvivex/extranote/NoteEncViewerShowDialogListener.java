/*
 * Opens the encrypted viewer's shared dialog; the viewer must have created the dialog before this
 * click.
 */
package com.dalvivex.extranote;

import android.view.View;

final class NoteEncViewerShowDialogListener implements View.OnClickListener {
	
	final NoteEncViewer viewer;
	
	NoteEncViewerShowDialogListener(NoteEncViewer ref) {
		this.viewer = ref;
	}

	@Override
	public final void onClick(View v) {
		viewer.dialog.show();
	}

}
