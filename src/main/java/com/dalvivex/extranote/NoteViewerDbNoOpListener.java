package com.dalvivex.extranote;

import android.content.DialogInterface;

/**
 * A dialog button handler that takes no action, leaving the database viewer and its note
 * unchanged.
 */
final class NoteViewerDbNoOpListener implements DialogInterface.OnClickListener {
	
	final NoteViewerDb viewer;
	
	NoteViewerDbNoOpListener(NoteViewerDb ref) {
		this.viewer = ref;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// do nothing
	}

}
