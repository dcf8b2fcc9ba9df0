/*
 * Cancel button of NoteWriterDb. It calls openSafeContent and then finishes the writer, and
 * handles none of the typed text.
 */
package com.dalvivex.extranote;

import android.view.View;

final class NoteWriterDbCancelListener implements View.OnClickListener {

	final NoteWriterDb writer;
	
	NoteWriterDbCancelListener(NoteWriterDb ref) {
		this.writer = ref;
	}

	@Override
	public final void onClick(View v) {
		writer.openSafeContent();
		writer.finish();
	}

}
