/*
 * Dismisses the viewer's delete confirmation dialog on a click, so the current file is kept.
 */
package com.dalvivex.extranote;

import android.view.View;

final class PaintViewerBK0CancelDeleteListener implements View.OnClickListener {

	final PaintViewerBK0 viewer;

	PaintViewerBK0CancelDeleteListener(PaintViewerBK0 paintViewer) {
		this.viewer = paintViewer;
	}

	@Override
	public void onClick(View v) {
		viewer.deleteDialog.dismiss();

	}

}
