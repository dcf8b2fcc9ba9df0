/*
 * Edit button handler for PaintViewer. It passes the viewer to the static openPainter and then
 * finishes it.
 */
package com.dalvivex.extranote;

import android.view.View;

final class PaintViewerEditListener implements View.OnClickListener {

	final PaintViewer viewer;

	PaintViewerEditListener(PaintViewer paintViewer) {
		this.viewer = paintViewer;
	}

	@Override
	public void onClick(View v) {
		// Opens the image in the Painter before the activity finishes.
		PaintViewer.openPainter(viewer);
		viewer.finish();

	}

}
