/*
 * Mail confirm handler for PaintViewer. It calls the static openMailList with the viewer, then
 * dismisses the viewer's mail dialog and finishes it.
 */
package com.dalvivex.extranote;

import android.view.View;

final class PaintViewerMailConfirmListener implements View.OnClickListener {

	final PaintViewer viewer;

	PaintViewerMailConfirmListener(PaintViewer paintViewer) {
		this.viewer = paintViewer;
	}

	@Override
	public void onClick(View v) {
		PaintViewer.openMailList(viewer);
		// Dismissed before finish so the dialog window does not outlive the activity.
		viewer.mailDialog.dismiss();
		viewer.finish();
	}

}
