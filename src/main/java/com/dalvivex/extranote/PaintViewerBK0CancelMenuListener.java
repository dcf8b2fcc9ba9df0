/*
 * On a click, closes the viewer's mailDialog and does nothing else, so no state changes.
 */
package com.dalvivex.extranote;

import android.view.View;

final class PaintViewerBK0CancelMenuListener implements View.OnClickListener {

	final PaintViewerBK0 viewer;

	PaintViewerBK0CancelMenuListener(PaintViewerBK0 paintViewer) {
		this.viewer = paintViewer;
	}

	@Override
	public void onClick(View v) {
		viewer.mailDialog.dismiss();

	}

}
