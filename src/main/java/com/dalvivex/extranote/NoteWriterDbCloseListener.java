package com.dalvivex.extranote;

import android.view.View;

final class NoteWriterDbCloseListener implements View.OnClickListener {

	final NoteWriterDb db;
	
	NoteWriterDbCloseListener(NoteWriterDb ref) {
		this.db = ref;
	}

	@Override
	public final void onClick(View v) {
		db.saveNote();
	}

}
