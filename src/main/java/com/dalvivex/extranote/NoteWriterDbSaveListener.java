package com.dalvivex.extranote;

import android.view.View;

final class NoteWriterDbSaveListener implements View.OnClickListener {

	final NoteWriterDb db;
	
	NoteWriterDbSaveListener(NoteWriterDb ref) {
		this.db = ref;
	}

	@Override
	public final void onClick(View v) {
		db.openSafeContent();
		db.finish();
	}

}
