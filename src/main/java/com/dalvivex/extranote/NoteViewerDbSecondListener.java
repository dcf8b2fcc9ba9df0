package com.dalvivex.extranote;

import android.view.View;

final class NoteViewerDbSecondListener implements View.OnClickListener {

	final NoteViewerDb db;
	
	NoteViewerDbSecondListener(NoteViewerDb ref) {
		this.db = ref;
	}

	@Override
	public final void onClick(View v) {
		NoteViewerDb.confirmDelete(db);
	}

}
