package com.dalvivex.extranote;

import android.view.View;

final class NoteWriterBackListener implements View.OnClickListener {

	final NoteWriter writer;
	
	NoteWriterBackListener(NoteWriter ref) {
		this.writer = ref;
	}

	@Override
	public final void onClick(View v) {
		if (!AppUtils.skipBackAction) {
			writer.openDirContent();
		} else {
			AppUtils.skipBackAction = false;
		}
		writer.finish();
	}

}
