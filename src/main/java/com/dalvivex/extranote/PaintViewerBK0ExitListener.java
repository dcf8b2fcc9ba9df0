package com.dalvivex.extranote;

import android.view.View;

final class PaintViewerBK0ExitListener implements View.OnClickListener {

	final PaintViewerBK0 viewer;

	PaintViewerBK0ExitListener(PaintViewerBK0 paintViewer) {
		this.viewer = paintViewer;
	}

	@Override
	public void onClick(View v) {
		// Runs the viewer's exit step before the activity finishes.
		PaintViewerBK0.exitViewer(viewer);
		viewer.finish();

	}

}
