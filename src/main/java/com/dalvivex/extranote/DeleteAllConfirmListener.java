/*
 * Runs when the delete-all confirmation is accepted. It scans the AlarmDatabase rows for type
 * "alarm" in two passes, as the restart path does, then for each alarm loads its file into
 * AlarmDialog's shared fields, deletes the file and its rows, and cancels its broadcast. A toast
 * reports how many alarms were deleted, or that there were none, and then both the confirmation
 * and the alarm dialog close.
 */
package com.dalvivex.extranote;

import android.view.View;

final class DeleteAllConfirmListener implements android.view.View.OnClickListener {
	final AlarmDialog dialog;

	DeleteAllConfirmListener(AlarmDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		AlarmDatabase db = new AlarmDatabase(dialog.context);
		db.open();
		dialog.cursor = db.queryByLevel();
		int rowCount = dialog.cursor.getCount();
		dialog.alarmCount = 0;
		// With no rows, or with rows but none of type "alarm", only the no-alarm toast appears.
		if (rowCount > 0) {
			dialog.cursor.moveToFirst();
			for (int row = 0; row < rowCount; row++) {
				if (dialog.cursor.getString(dialog.cursor.getColumnIndexOrThrow("type")).equals("alarm")) {
					dialog.alarmCount++;
				}
				dialog.cursor.moveToNext();
			}
			dialog.cursor.moveToFirst();
			if (dialog.alarmCount > 0) {
				dialog.alarmTitles = new String[dialog.alarmCount];
				dialog.alarmFolders = new String[dialog.alarmCount];
				dialog.alarmIndex = 0;
				for (int row = 0; row < rowCount; row++) {
					if (dialog.cursor.getString(dialog.cursor.getColumnIndexOrThrow("type")).equals("alarm")) {
						dialog.alarmTitles[dialog.alarmIndex] = dialog.cursor.getString(dialog.cursor.getColumnIndexOrThrow("title"));
						dialog.alarmTitles[dialog.alarmIndex] = AppUtils.restoreQuotes(dialog.alarmTitles[dialog.alarmIndex]);
						dialog.alarmFolders[dialog.alarmIndex] = dialog.cursor.getString(dialog.cursor.getColumnIndexOrThrow("folder"));
						dialog.alarmFolders[dialog.alarmIndex] = AppUtils.restoreQuotes(dialog.alarmFolders[dialog.alarmIndex]);
						dialog.alarmIndex++;
					}
					dialog.cursor.moveToNext();
				}
				for (dialog.alarmIndex = 0; dialog.alarmIndex < dialog.alarmCount; dialog.alarmIndex++) {
					dialog.folderName = dialog.alarmFolders[dialog.alarmIndex];
					dialog.fileName = dialog.alarmTitles[dialog.alarmIndex];
					// Loading must come first, because removeAlarmRecords deletes the file that
					// supplies alarmId, which cancelPendingAlarm needs. The folderName and
					// fileName read from inside the file decide what gets deleted.
					dialog.loadAlarmFields();
					dialog.removeAlarmRecords();
					dialog.cancelPendingAlarm();
				}
				String countText = Integer.toString(dialog.alarmCount);
				// These two checks cover 1 and more than 1; 0 cannot reach this point, since
				// alarmCount > 0 was already tested.
				if (dialog.alarmCount > 1) {
					AppUtils.showToast(dialog.context, dialog.context.getString(R.string.deleted) + " " + countText + " " + dialog.context.getString(R.string.alarms));
				}
				if (dialog.alarmCount == 1) {
					AppUtils.showToast(dialog.context, dialog.context.getString(R.string.deleted) + " " + countText + " " + dialog.context.getString(R.string.alarm));
				}
			} else {
				AppUtils.showToast(dialog.context, dialog.context.getString(R.string.noalarm));
			}
		} else {
			AppUtils.showToast(dialog.context, dialog.context.getString(R.string.noalarm));
		}
		db.close();
		if (dialog.cursor != null) {
			dialog.cursor.close();
		}
		// Both dialogs close, so after a confirmation neither the prompt nor the alarm dialog
		// stays on screen.
		dialog.deleteDialog.dismiss();
		dialog.dismiss();
  }
}
