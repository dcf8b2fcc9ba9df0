/*
 * Edit button handler for PaintViewerBK0. It hands the viewer to the static openPainter and then
 * finishes the viewer.
 */
package com.dalvivex.extranote;

import android.view.View;

final class PaintViewerBK0EditListener implements View.OnClickListener {

	final PaintViewerBK0 viewer;

	PaintViewerBK0EditListener(PaintViewerBK0 paintViewer) {
		this.viewer = paintViewer;
	}

	@Override
	public void onClick(View v) {
		// Opens the image in the Painter before the activity finishes.
		PaintViewerBK0.openPainter(viewer);
		viewer.finish();

	}

}
