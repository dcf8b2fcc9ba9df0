package com.dalvivex.extranote;

import android.view.View;

final class NoteViewerDbBackListener implements View.OnClickListener {

	final NoteViewerDb db;
	
	NoteViewerDbBackListener(NoteViewerDb ref) {
		this.db = ref;
	}

	@Override
	public final void onClick(View v) {
		AppUtils.showPreview = false;
		db.startSafeContent();
		db.finish();
	}

}
