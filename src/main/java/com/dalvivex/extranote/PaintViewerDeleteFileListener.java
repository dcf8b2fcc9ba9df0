/*
 * Deletes currentFileName from currentNotesDir, dismisses deleteDialog and finishes the viewer. It
 * opens the listing first, unless exitRequested was set, which is then cleared instead.
 */
package com.dalvivex.extranote;

import android.view.View;

import java.io.File;

final class PaintViewerDeleteFileListener implements View.OnClickListener {

	final PaintViewer viewer;

	PaintViewerDeleteFileListener(PaintViewer paintViewer) {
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
