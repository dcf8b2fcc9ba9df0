/*
 * Deletes currentFileName from currentNotesDir, closes the confirmation dialog and finishes the
 * viewer. Beforehand it opens the listing, unless exitRequested was set; in that case it only
 * clears the flag.
 */
package com.dalvivex.extranote;

import android.view.View;

import java.io.File;

final class PaintViewerBK0DeleteFileListener implements View.OnClickListener {

	final PaintViewerBK0 viewer;

	PaintViewerBK0DeleteFileListener(PaintViewerBK0 paintViewer) {
		this.viewer = paintViewer;
	}

	@Override
	public void onClick(View v) {
		File victim = new File(AppUtils.currentNotesDir.getPath() + "/" + AppUtils.currentFileName);
		victim.delete();
		viewer.deleteDialog.dismiss();
		if (!AppUtils.exitRequested) {
			viewer.openDirContent();
		} else {
			AppUtils.exitRequested = false;
		}
		viewer.finish();

	}

}
