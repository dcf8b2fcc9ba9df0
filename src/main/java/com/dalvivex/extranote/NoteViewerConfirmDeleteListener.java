/*
 * Confirms deletion of the viewed note file. It removes the file, drops the file's priority entry,
 * cancels the notification when that was the only entry, and then closes the dialog and leaves the
 * viewer.
 */
package com.dalvivex.extranote;

import android.view.View;

import java.io.File;

final class NoteViewerConfirmDeleteListener implements View.OnClickListener {

	final NoteViewer viewer;
	
	NoteViewerConfirmDeleteListener(NoteViewer ref) {
		this.viewer = ref;
	}

	@Override
	public final void onClick(View v) {
		File fileTrash = new File(AppUtils.currentNotesDir,AppUtils.currentFileName);
		fileTrash.delete();
		viewer.helper.open();
		// Priority entries are looked up by file name and directory path, the same pair used to
		// locate the file above.
		viewer.cursor = viewer.helper.queryPriority(AppUtils.currentFileName, AppUtils.currentNotesDir.getPath());
		int NumNotifications = viewer.cursor.getCount();
		if (viewer.cursor != null && viewer.cursor.getCount() > 0) {
			long rowID = viewer.cursor.getLong(viewer.cursor.getColumnIndexOrThrow("_id"));
			viewer.helper.deletePriority(rowID);
		}
		viewer.helper.close();
		if (viewer.cursor != null) {
			viewer.cursor.close();
		}
		if (NumNotifications == 1) {  // the deleted entry was the only one, so cancel the notification
			viewer.notificationManager.cancel(viewer.notificationId);
		}
		viewer.deleteDialog.dismiss();
		// A pending exit request is consumed here instead of reopening the directory list.
		if (!AppUtils.exitRequested) {
			viewer.startDirContent();
		} else {
			AppUtils.exitRequested = false;
		}
		viewer.finish();
	}

}
