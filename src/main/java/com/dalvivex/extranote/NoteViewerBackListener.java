package com.dalvivex.extranote;

import android.view.View;

final class NoteViewerBackListener implements View.OnClickListener {
	
	final NoteViewer viewer;
	
	NoteViewerBackListener(NoteViewer ref) {
		this.viewer = ref;
	}

	@Override
	public final void onClick(View v) {
		if (!AppUtils.skipBackAction) {
			viewer.startDirContent();
		} else {
			AppUtils.skipBackAction = false;
		}
		viewer.finish();
	}

}
