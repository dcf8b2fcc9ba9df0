/*
 * Handles the database writer's save button by calling saveNote, with no checks of its own.
 */
package com.dalvivex.extranote;

import android.view.View;

final class NoteWriterDbSaveListener implements View.OnClickListener {

	final NoteWriterDb writer;
	
	NoteWriterDbSaveListener(NoteWriterDb ref) {
		this.writer = ref;
	}

	@Override
	public final void onClick(View v) {
		writer.saveNote();
	}

}
