package com.dalvivex.extranote;

import android.view.View;

final class NoteWriterDbCloseListener implements View.OnClickListener {

	final NoteWriterDb writer;
	
	NoteWriterDbCloseListener(NoteWriterDb ref) {
		this.writer = ref;
	}

	@Override
	public final void onClick(View v) {
		writer.saveNote();
	}

}
