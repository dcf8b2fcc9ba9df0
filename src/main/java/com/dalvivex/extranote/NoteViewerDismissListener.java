/*
 * Dismisses the viewer's mail dialog, keeping the viewer and its note open.
 */
package com.dalvivex.extranote;

import android.view.View;

final class NoteViewerDismissListener implements View.OnClickListener {
	
	final NoteViewer viewer;
	
	NoteViewerDismissListener(NoteViewer ref) {
		this.viewer = ref;
	}

	@Override
	public final void onClick(View v) {
		viewer.mailDialog.dismiss();
	}

}
