/*
 * Dismisses the viewer's delete confirmation dialog on a click, leaving the file in place.
 */
package com.dalvivex.extranote;

import android.view.View;

final class PaintViewerCancelDeleteListener implements View.OnClickListener {

	final PaintViewer viewer;

	PaintViewerCancelDeleteListener(PaintViewer paintViewer) {
		this.viewer = paintViewer;
	}

	@Override
	public void onClick(View v) {
		viewer.deleteDialog.dismiss();

	}

}
