/*
 * On a click, closes the viewer's mailDialog and changes nothing else in the viewer.
 */
package com.dalvivex.extranote;

import android.view.View;

final class PaintViewerCancelMenuListener implements View.OnClickListener {

	final PaintViewer viewer;

	PaintViewerCancelMenuListener(PaintViewer paintViewer) {
		this.viewer = paintViewer;
	}

	@Override
	public void onClick(View v) {
		viewer.mailDialog.dismiss();

	}

}
