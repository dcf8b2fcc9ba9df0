package com.dalvivex.extranote;

import android.view.View;

final class PaintViewerExitListener implements View.OnClickListener {

	final PaintViewer viewer;

	PaintViewerExitListener(PaintViewer paintViewer) {
		this.viewer = paintViewer;
	}

	@Override
	public void onClick(View v) {
		// Opens the image in the Painter before the activity finishes.
		PaintViewer.openPainter(viewer);
		viewer.finish();

	}

}
