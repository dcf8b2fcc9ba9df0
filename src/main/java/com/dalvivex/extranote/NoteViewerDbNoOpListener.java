package com.dalvivex.extranote;

import android.content.DialogInterface;

final class NoteViewerDbNoOpListener implements DialogInterface.OnClickListener {
	
	final NoteViewerDb db;
	
	NoteViewerDbNoOpListener(NoteViewerDb ref) {
		this.db = ref;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// do nothing
	}

}
