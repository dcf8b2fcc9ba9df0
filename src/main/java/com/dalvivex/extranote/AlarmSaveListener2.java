/*
 * Save handler for AlarmDialog: it reads the spinner label and either reschedules the stored
 * alarms or opens the delete-all confirmation. Rescheduling collects the alarm rows from
 * AlarmDatabase and loads each alarm's file through the dialog's shared fields. For each alarm
 * still in the future it cancels the broadcast, deletes the file and rows, writes the file again
 * to private storage, copies it back to its folder, re-inserts a row and sets a new RTC_WAKEUP
 * broadcast that carries every field. The restored and skipped totals end up in two toasts after
 * the dialog closes.
 */
package com.dalvivex.extranote;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Calendar;

final class AlarmSaveListener2 implements android.view.View.OnClickListener {
	final AlarmDialog dialog;

	AlarmSaveListener2(AlarmDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// The two tests below run independently against localized strings; a label that matches
		// neither changes nothing and leaves the dialog open.
		dialog.selectedItem = (String) dialog.spinner.getSelectedItem();
		// *************** Restart alarms
		if (dialog.selectedItem.equals(dialog.context.getString(R.string.restartalr))) {
			restartAlarms();
		}
		// *************** Delete all alarms
		if (dialog.selectedItem.equals(dialog.context.getString(R.string.deletealr))) {
			dialog.deleteDialog.show();
		}
	}

	// Reschedules every future alarm of the index; also run by AlarmBootUp after a reboot.
	final void restartAlarms() {
			// An exception at any step jumps to the final catch, which dismisses the dialog and
			// skips every later step, including the count toasts.
			try {
				AlarmDatabase db = new AlarmDatabase(dialog.context);
				db.open();
				dialog.cursor = db.queryByLevel();
				int rowCount = dialog.cursor.getCount();
				dialog.alarmCount = 0;
				dialog.restoredCount = dialog.skippedCount = 0; // counts of this run only
				// An empty query leads to the no-alarm toast, and the count toasts further down
				// still run and report 0.
				if (rowCount > 0) {
					// Two passes over the same cursor: the first counts rows of type "alarm" so
					// the arrays can be sized exactly, and the second fills them after moveToFirst
					// rewinds.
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
						// Rows of other types are skipped, so alarmIndex ends at alarmCount and
						// the arrays hold titles and folders in cursor order.
						for (int row = 0; row < rowCount; row++) {
							if (dialog.cursor.getString(dialog.cursor.getColumnIndexOrThrow("type")).equals("alarm")) {
								dialog.alarmTitles[dialog.alarmIndex] = dialog.cursor.getString(dialog.cursor.getColumnIndexOrThrow("title"));
								// Titles and folders pass through AppUtils.restoreQuotes before
								// they are used as file names.
								dialog.alarmTitles[dialog.alarmIndex] = AppUtils.restoreQuotes(dialog.alarmTitles[dialog.alarmIndex]);
								dialog.alarmFolders[dialog.alarmIndex] = dialog.cursor.getString(dialog.cursor.getColumnIndexOrThrow("folder"));
								dialog.alarmFolders[dialog.alarmIndex] = AppUtils.restoreQuotes(dialog.alarmFolders[dialog.alarmIndex]);
								dialog.alarmIndex++;
							}
							dialog.cursor.moveToNext();
						}
						// alarmIndex is a dialog field used here as the loop counter, so nothing
						// called inside the loop may change it.
						for (dialog.alarmIndex = 0; dialog.alarmIndex < dialog.alarmCount; dialog.alarmIndex++) {
							dialog.folderName = dialog.alarmFolders[dialog.alarmIndex];
							dialog.fileName = dialog.alarmTitles[dialog.alarmIndex];
							// Replaces folderName and fileName with the values stored inside the
							// file. If loading fails, the dialog is dismissed and the loop
							// continues with whatever values the fields already hold.
							dialog.loadAlarmFields();
							boolean pastAlarm = false;
							long calendarDiff = 0;
							Calendar rightNow = Calendar.getInstance(); 
							int year = rightNow.get(Calendar.YEAR);
							int month = rightNow.get(Calendar.MONTH);
							int day = rightNow.get(Calendar.DAY_OF_MONTH);
							int hour = rightNow.get(Calendar.HOUR_OF_DAY);
							int minute = rightNow.get(Calendar.MINUTE);
							// Calendar.set with five fields changes only year through minute, so
							// re-setting rightNow's own values leaves it unchanged, seconds and
							// milliseconds included.
							rightNow.set(year, month, day, hour, minute);
							// Stored alarm time is "month-day-year-hour-minute"
							String[] dateValues = dialog.alarmDateTime.split("-");
							month = Integer.parseInt(dateValues[0]);
							day = Integer.parseInt(dateValues[1]);
							year = Integer.parseInt(dateValues[2]);
							hour = Integer.parseInt(dateValues[3]);
							minute = Integer.parseInt(dateValues[4]);
							Calendar alarmTime = Calendar.getInstance(); 
							// Calendar treats MONTH as zero-based, so the stored month part is
							// read that way; seconds and milliseconds come from the current time,
							// as they do in rightNow.
							alarmTime.set(year, month, day, hour, minute);
							long alarmClockTime = alarmTime.getTimeInMillis();
							long timeNow = rightNow.getTimeInMillis();
							// A difference of zero or less counts as past. Such alarms are only
							// counted, and their file, rows and any scheduled broadcast stay as
							// they are.
							if(alarmClockTime - timeNow <= 0) {
								pastAlarm = true;
							}
							if (pastAlarm) {
								dialog.skippedCount++;
							} else {
								// The remaining time: an alarm 90,000 ms ahead gives 90000, which
								// is later added to the clock reading taken at scheduling time.
								calendarDiff = alarmClockTime - timeNow;
								dialog.cancelPendingAlarm();
								// removeAlarmRecords deletes the folder copy of the file and its
								// rows; copyInputToFile and insertPriority below write them again
								// from the loaded fields.
								dialog.removeAlarmRecords();
								// The same eleven fields in the order loadAlarmFields reads them,
								// each followed by the separator, so the rewritten file splits
								// back into the values just loaded.
								dialog.fileContent = Integer.toString(dialog.alarmId) + 
									dialog.fieldSeparator + dialog.alarmDate + 
									dialog.fieldSeparator + dialog.comment + 
									dialog.fieldSeparator + dialog.folderName + 
									dialog.fieldSeparator + dialog.fileName + 
									dialog.fieldSeparator + dialog.linkPath + 
									dialog.fieldSeparator + dialog.nagChoice + 
									dialog.fieldSeparator + dialog.snoozeChoice + 
									dialog.fieldSeparator + dialog.repeatChoice + 
									dialog.fieldSeparator + dialog.toneChoice + 
									dialog.fieldSeparator + dialog.alarmDateTime + 
									dialog.fieldSeparator;
								FileOutputStream outputStream = null;
								OutputStreamWriter outputWriter = null;
								try {
									// MODE_PRIVATE replaces any earlier private file of this name,
									// and the finally block closes the writer before
									// copyInputToFile opens this same file.
									outputStream = dialog.context.openFileOutput(dialog.fileName, Context.MODE_PRIVATE);
									outputWriter = new OutputStreamWriter(outputStream);
									outputWriter.write(dialog.fileContent);
									outputWriter.flush();
								} catch (Exception e) {
									dialog.dismiss();
								} finally {
									try {
										if (outputWriter != null) outputWriter.close();
										if (outputStream != null) outputStream.close();
									} catch (IOException e) {
										dialog.dismiss();
									}
								}
								try {
									// A failed copy only dismisses the dialog; the row insert and
									// the scheduling below still run.
									dialog.copyInputToFile();
								} catch (IOException e) {
									dialog.dismiss();
								}
								AlarmDatabase pdb = new AlarmDatabase(dialog.context);
								pdb.open();
								pdb.insertPriority(dialog.fileName, dialog.folderName, "alarm", "none", dialog.alarmDate);
								pdb.close();
								Intent alarmIntent = new Intent(dialog.context, AlarmReceiver.class);
								Bundle bundle = new Bundle();
								bundle.putInt("alarmId", dialog.alarmId);
								bundle.putString("alrDate", dialog.alarmDate);
								bundle.putString("comment", dialog.comment);
								bundle.putString("folderName", dialog.folderName);
								bundle.putString("fileName", dialog.fileName);
								bundle.putString("linkPath", dialog.linkPath);
								bundle.putString("nagChoice", dialog.nagChoice);
								bundle.putString("snoozeChoice", dialog.snoozeChoice);
								bundle.putString("repeatChoice", dialog.repeatChoice);
								bundle.putString("toneChoice", dialog.toneChoice);
								bundle.putString("alrDateDb", dialog.alarmDateTime);
								alarmIntent.putExtras(bundle);
								// alarmId is the request code that cancelPendingAlarm matches on,
								// and FLAG_UPDATE_CURRENT swaps in these extras when a matching
								// PendingIntent already exists.
								PendingIntent pendingIntent = PendingIntent.getBroadcast(dialog.context, dialog.alarmId, alarmIntent, 
									PendingIntent.FLAG_UPDATE_CURRENT);
								AlarmManager alarmManager = (AlarmManager)dialog.context.getSystemService(Context.ALARM_SERVICE);
								Calendar triggerTime = Calendar.getInstance();
								// The trigger is the clock at this point plus calendarDiff, so
								// time spent on the file and database work above shifts it later.
								// With calendarDiff 90000 and 300 ms of work, the alarm fires
								// 90,300 ms after rightNow was read.
								triggerTime.setTimeInMillis(triggerTime.getTimeInMillis() + calendarDiff);
								alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime.getTimeInMillis(), pendingIntent);
								dialog.restoredCount++;
							}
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
				dialog.dismiss();

				String countText = Integer.toString(dialog.restoredCount);
				// Only counts above 1 get the plural string, so 0 and 1 both take the singular.
				// Both toasts also appear after a no-alarm toast, then reporting 0.
				if (dialog.restoredCount > 1) {
					AppUtils.showToast(dialog.context, dialog.context.getString(R.string.reset) + " " + countText + " " + dialog.context.getString(R.string.alarms));
				} else {
					AppUtils.showToast(dialog.context, dialog.context.getString(R.string.reset) + " " + countText + " " + dialog.context.getString(R.string.alarm));
				}
				countText = Integer.toString(dialog.skippedCount);
				if (dialog.skippedCount > 1) {
					AppUtils.showToast(dialog.context, countText + " " + dialog.context.getString(R.string.alrolds));
				} else {
					AppUtils.showToast(dialog.context, countText + " " + dialog.context.getString(R.string.alrold));
				}
			} catch (Exception e) {
				dialog.dismiss();
			}
		}
}
