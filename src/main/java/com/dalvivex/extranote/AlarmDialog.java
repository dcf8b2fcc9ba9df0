/*
 * Alarm-management dialog whose spinner offers actions from the alarmset array; Save goes to
 * AlarmSaveListener2 and Cancel closes it, while a second dialog built here asks to confirm
 * deleting all alarms. The many package-visible fields are scratch state shared with those
 * listeners: a caller sets folderName and fileName, calls loadAlarmFields to fill the rest from
 * that alarm's file, then uses removeAlarmRecords, cancelPendingAlarm or copyInputToFile on the
 * loaded values. Because the fields are reused for one alarm after another, a field that is not
 * reloaded keeps the previous alarm's value.
 */
package com.dalvivex.extranote;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public final class AlarmDialog extends Dialog {
	Context context;
	private Button saveButton;
	private Button cancelButton;
	public Spinner spinner;
	Cursor cursor;
	int alarmId;
	String fileContent;
	String fileName;
	String alarmDate = "";
	String alarmDateTime = "";
	String comment = "";
	String folderName;
	String linkPath = "";
	String nagChoice = "";
	String snoozeChoice = "";
	String repeatChoice = "";
	int alarmCount;
	int alarmIndex;
	int restoredCount = 0;
	int skippedCount = 0;
	String[] alarmTitles;
	String[] alarmFolders;
	/**
	 * Field delimiter inside an alarm file; no stored field may contain it, or the split in
	 * loadAlarmFields shifts every later field by one position.
	 */
	String fieldSeparator = "---";
	String selectedItem = "";
	Dialog deleteDialog;
	String toneChoice = "";
	FileOutputStream outputStream = null;
	OutputStreamWriter outputWriter = null;
	FileInputStream inputStream = null;
	InputStreamReader inputReader = null;
	private String[] fileFields;

	public AlarmDialog(final Context context) {
		super(context);
		this.context = context;
		setTitle(R.string.alarm);
		setContentView(R.layout.diag_alarm);
		spinner = (Spinner) findViewById(R.id.spinnerlist);
		ArrayAdapter<CharSequence> arrayadapter = ArrayAdapter.createFromResource(this.context, R.array.alarmset, 
			android.R.layout.simple_spinner_item);
		arrayadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(arrayadapter);
		saveButton = (Button) findViewById(R.id.btnsave);
		saveButton.setOnClickListener(new AlarmSaveListener2(AlarmDialog.this));
		cancelButton = (Button) findViewById(R.id.btncancel);
		cancelButton.setOnClickListener(new AlarmCancelListener(AlarmDialog.this));
		// Confirmation dialog built once and reused: AlarmSaveListener2 shows it, and the two
		// listeners attached below close it.
		deleteDialog = new Dialog(this.context);
		deleteDialog.setContentView(R.layout.diag_delete);
		((TextView) deleteDialog.findViewById(R.id.warndel)).setText("Delete all alarms?");
		((Button) deleteDialog.findViewById(R.id.delete)).setOnClickListener(new DeleteAllConfirmListener(AlarmDialog.this));
		((Button) deleteDialog.findViewById(R.id.cancel)).setOnClickListener(new DeleteAllCancelListener(AlarmDialog.this));
	}

	/**
	 * Concatenates every line of path/fileName, each followed by '\n', so a file holding "a" and
	 * "b" reads as "a\nb\n". A missing file yields the empty string, and a read error yields
	 * whatever was read so far, instead of an exception.
	 */
	private static String readFile(String path, String fileName) {
		String fileString = "";
		try {
			File file = new File(path+"/"+fileName);
			FileInputStream fileInput = new FileInputStream(file);
			BufferedReader buffReader = new BufferedReader(new InputStreamReader(fileInput));
			String line;
			while ((line = buffReader.readLine()) != null) {
				fileString = fileString + line + '\n';
			}
			buffReader.close();
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
		return fileString;
	}

	/**
	 * Deletes the alarm file at folderName/fileName, then every row that queryPriority returns for
	 * that pair, deleting by _id while stepping through the cursor. The local cursor hides the
	 * field of the same name, which the listeners are iterating with while they call this method.
	 */
	final void removeAlarmRecords() {
		(new File(folderName+"/"+fileName)).delete();
		AlarmDatabase db = new AlarmDatabase(this.context);
		db.open();
		Cursor cursor = db.queryPriority(fileName, folderName);
		int rowCount = cursor.getCount();
		if (cursor != null && rowCount > 0) {
			cursor.moveToFirst();
			for (int row = 0; row < rowCount; row++) {
				db.deletePriority(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
				cursor.moveToNext();
			}
		}
		db.close();
		if (cursor != null) {
			cursor.close();
		}
	}

	/**
	 * Cancels the broadcast scheduled under request code alarmId. AlarmManager matches on the
	 * intent's target class and the request code, not on extras, so this bare intent finds the one
	 * built with full extras in AlarmSaveListener2.
	 */
	final void cancelPendingAlarm() {
		Intent intent = new Intent(context, AlarmReceiver.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, alarmId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmMng = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmMng.cancel(pendingIntent);
	}

	/**
	 * Reads the file named by folderName and fileName and splits it on fieldSeparator into eleven
	 * positions, in the order AlarmSaveListener2 writes them; positions 3 and 4 replace folderName
	 * and fileName themselves. A missing file reads as "", whose single empty part fails parseInt,
	 * so the dialog is dismissed and all fields keep their earlier values; a file with too few
	 * parts fails only after the earlier fields have been replaced.
	 */
	final void loadAlarmFields() {
		try {
			fileFields = AlarmDialog.readFile(folderName, fileName).split(fieldSeparator);
			alarmId = Integer.parseInt(fileFields[0]);
			alarmDate = fileFields[1];
			comment = fileFields[2];
			folderName = fileFields[3];
			fileName = fileFields[4];
			linkPath = fileFields[5];
			nagChoice = fileFields[6];
			snoozeChoice = fileFields[7];
			repeatChoice = fileFields[8];
			toneChoice = fileFields[9];
			alarmDateTime = fileFields[10];
		} catch (Exception e) {
			dismiss();
		}
	}

	/**
	 * Copies the app-private file called fileName byte for byte into folderName/fileName in
	 * 1024-byte reads, creating the target if absent and replacing its contents otherwise. If the
	 * private file does not exist, the IOException is thrown before the target is touched.
	 */
	final void copyInputToFile()
	throws IOException {
		inputStream = context.openFileInput(fileName);
		File file = new File(folderName+"/"+fileName);
		file.createNewFile();
		BufferedOutputStream outBuf = new BufferedOutputStream(new FileOutputStream(file), 8000);
		int bytesRead = 0;
		byte[] buffer = new byte[1024];
		while ((bytesRead = inputStream.read(buffer)) > 0) {
			outBuf.write(buffer, 0, bytesRead);
		}
		outBuf.flush();
		outBuf.close();
		inputStream.close();
	}
}
