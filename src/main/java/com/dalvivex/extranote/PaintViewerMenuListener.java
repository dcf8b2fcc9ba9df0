/*
 * On a click, shows the viewer's mailDialog and leaves all other state unchanged.
 */
package com.dalvivex.extranote;

import android.view.View;

final class PaintViewerMenuListener implements View.OnClickListener {

	final PaintViewer viewer;

	PaintViewerMenuListener(PaintViewer paintViewer) {
		this.viewer = paintViewer;
	}

	@Override
	public void onClick(View v) {
		viewer.mailDialog.show();

	}

}
