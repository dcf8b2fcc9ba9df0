/*
 * On a click, shows the viewer's mailDialog without changing any other viewer state.
 */
package com.dalvivex.extranote;

import android.view.View;

final class PaintViewerBK0MenuListener implements View.OnClickListener {

	final PaintViewerBK0 viewer;

	PaintViewerBK0MenuListener(PaintViewerBK0 paintViewer) {
		this.viewer = paintViewer;
	}

	@Override
	public void onClick(View v) {
		viewer.mailDialog.show();

	}

}
