/*
 * Handles the writer's back button: it reopens the directory content unless a pending exit request
 * is consumed, and always finishes the writer.
 */
package com.dalvivex.extranote;

import android.view.View;

final class NoteWriterBackListener implements View.OnClickListener {

	final NoteWriter writer;
	
	NoteWriterBackListener(NoteWriter ref) {
		this.writer = ref;
	}

	@Override
	public final void onClick(View v) {
		if (!AppUtils.exitRequested) {
			writer.openDirContent();
		} else {
			AppUtils.exitRequested = false;
		}
		writer.finish();
	}

}
