package com.dalvivex.extranote;

import android.view.View;

final class NoteViewerDbFirstListener implements View.OnClickListener {

	final NoteViewerDb db;
	
	NoteViewerDbFirstListener(NoteViewerDb ref) {
		this.db = ref;
	}

	@Override
	public final void onClick(View v) {
		NoteViewerDb.openEditor(db);
	}

}
