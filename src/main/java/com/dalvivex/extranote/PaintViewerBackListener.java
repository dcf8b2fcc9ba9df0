package com.dalvivex.extranote;

import android.view.View;

final class PaintViewerBackListener implements View.OnClickListener {

	final PaintViewer viewer;

	PaintViewerBackListener(PaintViewer paintViewer) {
		this.viewer = paintViewer;
	}

	@Override
	public void onClick(View v) {
		// exitRequested is one-shot. When it is set, the listing is skipped and the flag is cleared
		// so the next back opens it.
		if (!AppUtils.exitRequested) {
			viewer.openDirContent();
		} else {
			AppUtils.exitRequested = false;
		}
		viewer.finish();

	}

}
