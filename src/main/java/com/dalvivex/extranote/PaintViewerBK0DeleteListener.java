/*
 * Sets warnDeleteText to the deletenote string followed by ": ", the current file name and " ?",
 * then shows deleteDialog.
 */
package com.dalvivex.extranote;

import android.view.View;

final class PaintViewerBK0DeleteListener implements View.OnClickListener {

	final PaintViewerBK0 viewer;

	PaintViewerBK0DeleteListener(PaintViewerBK0 paintViewer) {
		this.viewer = paintViewer;
	}

	@Override
	public void onClick(View v) {
		viewer.warnDeleteText.setText(viewer.getString(R.string.deletenote) + ": "
				+ AppUtils.currentFileName + " ?");
		viewer.deleteDialog.show();

	}

}
