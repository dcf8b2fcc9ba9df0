/*
 * Mail confirm handler for PaintViewerBK0. It passes the viewer to the static openMailList, then
 * closes the viewer's mail dialog and the viewer itself.
 */
package com.dalvivex.extranote;

import android.view.View;

final class PaintViewerBK0MailConfirmListener implements View.OnClickListener {

	final PaintViewerBK0 viewer;

	PaintViewerBK0MailConfirmListener(PaintViewerBK0 paintViewer) {
		this.viewer = paintViewer;
	}

	@Override
	public void onClick(View v) {
		PaintViewerBK0.openMailList(viewer);
		// Dismissed before finish so the dialog window does not outlive the activity.
		viewer.mailDialog.dismiss();
		viewer.finish();
	}

}
