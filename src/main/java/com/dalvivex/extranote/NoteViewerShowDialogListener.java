/*
 * Opens the viewer's mail dialog, whose buttons are handled by the viewer's dismiss listeners.
 */
package com.dalvivex.extranote;

import android.view.View;

final class NoteViewerShowDialogListener implements View.OnClickListener {

	final NoteViewer viewer;
	
	NoteViewerShowDialogListener(NoteViewer ref) {
		this.viewer = ref;
	}

	@Override
	public final void onClick(View v) {
		viewer.mailDialog.show();
	}

}
