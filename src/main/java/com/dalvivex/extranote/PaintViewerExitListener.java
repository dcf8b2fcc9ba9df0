package com.dalvivex.extranote;

import android.view.View;

final class PaintViewerExitListener implements View.OnClickListener {

	final PaintViewer viewer;

	PaintViewerExitListener(PaintViewer paintViewer) {
		this.viewer = paintViewer;
	}

	@Override
	public void onClick(View v) {
		// Runs the viewer's exit step before the activity finishes.
		PaintViewer.exitViewer(viewer);
		viewer.finish();

	}

}
