/*
 * Runs the same deletion steps as the note viewer's confirm handler, but for the SD card viewer.
 * It deletes the file, drops its priority entry, cancels a lone notification, and then always
 * returns to the SD card list and finishes.
 */
package com.dalvivex.extranote;

import android.view.View;

import java.io.File;

final class NoteViewerSdConfirmDeleteListener implements View.OnClickListener {

	final NoteViewerSd sd;
	
	NoteViewerSdConfirmDeleteListener(NoteViewerSd ref) {
		this.sd = ref;
	}

	@Override
	public final void onClick(View v) {
		File fileTrash = new File(AppUtils.currentNotesDir,AppUtils.currentFileName);
		// The result of delete is not checked, so the priority cleanup runs even if the file was
		// already gone.
		fileTrash.delete();sd.helper.open();
		sd.cursor = sd.helper.queryPriority(AppUtils.currentFileName, AppUtils.currentNotesDir.getPath());
		int NumNotifications = sd.cursor.getCount();
		if (sd.cursor != null && sd.cursor.getCount() > 0) {
			long rowID = sd.cursor.getLong(sd.cursor.getColumnIndexOrThrow("_id"));
			sd.helper.deletePriority(rowID);
		}
		sd.helper.close();
		if (sd.cursor != null) {
			sd.cursor.close();
		}
		if (NumNotifications == 1) {  // the deleted entry was the only one, so cancel the notification
			sd.notificationManager.cancel(sd.notificationId);
		}
		sd.deleteDialog.dismiss();
		sd.startSdCardList();
		sd.finish();
	}

}
