/*
 * Edit button handler for PaintViewerDb. It calls the viewer's own openPainterForRow, then
 * finishes the viewer.
 */
package com.dalvivex.extranote;

import android.view.View;

final class PaintViewerDbEditListener implements View.OnClickListener {

	final PaintViewerDb viewer;

	PaintViewerDbEditListener(PaintViewerDb paintViewerDb) {
		this.viewer = paintViewerDb;
	}

	@Override
	public void onClick(View v) {
		// Opens the painter for the current row before this viewer finishes.
		viewer.openPainterForRow();
		viewer.finish();

	}

}
