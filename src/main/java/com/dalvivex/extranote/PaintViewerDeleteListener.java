/*
 * Puts the deletenote prompt, ": ", the current file name and " ?" into warningText, then shows
 * deleteDialog.
 */
package com.dalvivex.extranote;

import android.view.View;

final class PaintViewerDeleteListener implements View.OnClickListener {

	final PaintViewer viewer;

	PaintViewerDeleteListener(PaintViewer paintViewer) {
		this.viewer = paintViewer;
	}

	@Override
	public void onClick(View v) {
		viewer.warningText.setText(viewer.getString(R.string.deletenote) + ": "
				+ AppUtils.currentFileName + " ?");
		viewer.deleteDialog.show();

	}

}
