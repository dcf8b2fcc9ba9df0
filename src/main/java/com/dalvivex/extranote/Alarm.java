/*
 * Edits and schedules one alarm. onCreate fills the form from the launching intent's extras or
 * from defaults. The static helpers take the activity instance and sound, schedule, cancel or
 * delete the alarm. saveAlarm writes the alarm's fields as one separator-joined record to a
 * private app file, copyNoteFile copies it into folderName, and a database row is added. The same
 * eleven values travel under identical key names from the launching intent into the AlarmReceiver
 * broadcast, so the keys in onCreate, setAlarm and the receiver have to stay in step.
 */
package com.dalvivex.extranote;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class Alarm extends Activity {

	AlarmDatabase noteDatabase; // database

	Spinner nagSpinner;
	Spinner snoozeSpinner;
	Spinner repeatSpinner;
	Spinner toneSpinner;

	EditText titleEdit;
	EditText commentEdit;

	MediaPlayer mediaPlayer;

	/**
	 * Launch extras, or null when the activity started without any; the field defaults below then
	 * stay in place.
	 */
	Bundle extras;

	int alarmHour = 0;
	int alarmMinute = 0;
	int alarmYear = 0;
	int alarmMonth = 0;
	int alarmDay = 0;
	/**
	 * Seeded with the creation time in onCreate; they are the pickers' starting values and the
	 * reference point setAlarm measures the delay from.
	 */
	int pickerYear;
	int pickerMonth;
	int pickerDay;
	int pickerHour;
	int pickerMinute;
	/**
	 * Used as the PendingIntent request code, so setAlarm and cancelAlarm address the same
	 * scheduled broadcast through it.
	 */
	int alarmId = 0;

	/**
	 * Extension cut off the linked file's name in onCreate, such as ".txt" or ".chk.txt".
	 */
	String fileExtension = "";

	String fileName;
	String folderName;
	/**
	 * "new" marks a value that was not supplied: onCreate then leaves the comment box empty and
	 * swaps each choice below for a default resource string.
	 */
	String comment = "new";

	private String fileContents = "";

	String alrDate;
	String alrDateDb;

	String nagChoice = "new";
	String snoozeChoice = "new";
	String repeatChoice = "new";
	String toneChoice = "new";

	String alarmTitle;

	/**
	 * Written after every field of the saved record, the last one included.
	 */
	private String separator = "---";

	/**
	 * "none" means no linked file; onCreate then keeps the title taken from fileName.
	 */
	String linkPath = "none";

	FileOutputStream outStream = null;
	OutputStreamWriter outWriter = null;

	FileInputStream inStream = null;
	InputStreamReader inReader = null;

	Dialog blankDialog;
	Dialog helpDialog;

	/**
	 * Created at the end of onCreate, so setAlarm must not run before it.
	 */
	Calendar currentCalendar;
	Calendar alarmCalendar;

	// plays the tone currently chosen for the alarm
	static void playTone(Alarm alarm) {

		// Each tone name is compared with its localized string and mapped to the raw sound of the
		// same name; with no match, mediaPlayer keeps whatever it held before.
		if (alarm.toneChoice.equals(alarm.getString(R.string.beep))) {
			alarm.mediaPlayer = MediaPlayer.create(alarm, R.raw.beep);
		}

		if (alarm.toneChoice.equals(alarm.getString(R.string.buzz))) {
			alarm.mediaPlayer = MediaPlayer.create(alarm, R.raw.buzz);
		}

		if (alarm.toneChoice.equals(alarm.getString(R.string.honk))) {
			alarm.mediaPlayer = MediaPlayer.create(alarm, R.raw.honk);
		}

		if (alarm.toneChoice.equals(alarm.getString(R.string.phone))) {
			alarm.mediaPlayer = MediaPlayer.create(alarm, R.raw.phone);
		}

		if (alarm.toneChoice.equals(alarm.getString(R.string.toy))) {
			alarm.mediaPlayer = MediaPlayer.create(alarm, R.raw.toy);
		}

		if (alarm.toneChoice.equals(alarm.getString(R.string.echobell))) {
			alarm.mediaPlayer = MediaPlayer.create(alarm, R.raw.echobell);
		}

		// start() returns at once while the sound plays on, so this method does not wait for the
		// tone to end.
		alarm.mediaPlayer.setVolume(1.0f, 1.0f);
		alarm.mediaPlayer.start();

	} // playTone

	/**
	 * Copies the private file that saveAlarm just wrote under fileName into folderName, so it has
	 * to run after that write.
	 */
	private void copyNoteFile() throws IOException {

		inStream = openFileInput(fileName);

		File saveFile = new File(folderName + "/" + fileName); // save file

		if (extras != null) {
			// Only a new alarm refuses an existing target; on an edit, the copy below replaces the
			// old file.
			if (extras.getBoolean("new")) { // if creating new note
				if (saveFile.exists()) { // check for prior naming clash
					AppUtils.showToast(this, getString(R.string.othernote));
					inStream.close();
					return;
				}
			}
		}

		// createNewFile does nothing when the file exists, and the FileOutputStream truncates it,
		// so an edit leaves no bytes of the old version behind.
		saveFile.createNewFile();

		BufferedOutputStream outBuf = new BufferedOutputStream(
				new FileOutputStream(saveFile), 8000);

		byte[] buffer = new byte[1024];
		int len;

		// read returns -1 at end of stream, which ends the loop; each chunk of up to 1024 bytes
		// goes through the 8000-byte buffer.
		while ((len = inStream.read(buffer)) > 0) {
			outBuf.write(buffer, 0, len);
		}

		outBuf.flush();
		outBuf.close();
		inStream.close();

	} // copyNoteFile

	/**
	 * Request code 1 tags the result coming back from the directory screen.
	 */
	final void openDirectory() {
		Intent dIntent = new Intent(this, DirContent.class);
		startActivityForResult(dIntent, 1);
	} // go to Directory Contents activity

	// cancels the pending broadcast for this alarm
	static void cancelAlarm(Alarm alarm) {

		// The intent names the same receiver as in setAlarm; intent matching ignores extras, so
		// together with the same request code this yields the scheduled PendingIntent, and cancel
		// removes it.
		Intent intent = new Intent(alarm, AlarmReceiver.class);

		PendingIntent sender = PendingIntent.getBroadcast(alarm,
				alarm.alarmId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		AlarmManager alarmManager = (AlarmManager) alarm
				.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(sender);

	} // cancelAlarm

	// deletes the alarm file and its database entries
	static void deleteAlarm(Alarm alarm) {

		// Removes the copy in folderName, not the private file saveAlarm writes first.
		File alarmFile = new File(alarm.folderName, alarm.fileName);

		if (alarmFile.exists()) {
			alarmFile.delete();
		}

		alarm.noteDatabase.open();

		// Every row matching this file name and folder is deleted, so a duplicate entry is cleared
		// too.
		Cursor items = alarm.noteDatabase.queryPriority(alarm.fileName,
				alarm.folderName);

		int count = items.getCount();

		if (items != null && count > 0) {
			items.moveToFirst();
			for (int n = 0; n < count; n++) {
				long rowId = items.getLong(items.getColumnIndexOrThrow("_id"));
				alarm.noteDatabase.deletePriority(rowId);
				items.moveToNext();
			}
		}

		alarm.noteDatabase.close();

		if (items != null) {
			items.close();
		}

	} // deleteAlarm

	// schedules the alarm broadcast for the chosen date and time
	static void setAlarm(Alarm alarm) {

		Intent intent = new Intent(alarm, AlarmReceiver.class);

		Bundle extra = new Bundle();

		extra.putInt("alarmId", alarm.alarmId);
		extra.putString("alrDate", alarm.alrDate);
		extra.putString("comment", alarm.comment);
		extra.putString("folderName", alarm.folderName);
		extra.putString("fileName", alarm.fileName);
		extra.putString("linkPath", alarm.linkPath);
		extra.putString("nagChoice", alarm.nagChoice);
		extra.putString("snoozeChoice", alarm.snoozeChoice);
		extra.putString("repeatChoice", alarm.repeatChoice);
		extra.putString("toneChoice", alarm.toneChoice);
		extra.putString("alrDateDb", alarm.alrDateDb);

		intent.putExtras(extra);

		PendingIntent sender = PendingIntent.getBroadcast(alarm,
				alarm.alarmId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		AlarmManager alarmManager = (AlarmManager) alarm
				.getSystemService(Context.ALARM_SERVICE);

		// set(year, month, day, hour, minute) keeps the seconds and milliseconds each calendar got
		// at creation. Example: picker values 10:00 and alarm values 10:30 on the same day give
		// diff = 1,800,000 ms.
		alarm.currentCalendar.set(alarm.pickerYear, alarm.pickerMonth,
				alarm.pickerDay, alarm.pickerHour, alarm.pickerMinute);
		alarm.alarmCalendar.set(alarm.alarmYear, alarm.alarmMonth,
				alarm.alarmDay, alarm.alarmHour, alarm.alarmMinute);

		long currentTime = alarm.currentCalendar.getTimeInMillis();
		long diff = alarm.alarmCalendar.getTimeInMillis() - currentTime;

		// The delay is added to the real clock read now rather than to the picker time, so an
		// alarm half an hour after the picker time fires half an hour from this call.
		Calendar alarmTime = Calendar.getInstance();
		alarmTime.setTimeInMillis(alarmTime.getTimeInMillis() + diff);

		// A time not after the picker reference schedules nothing and keeps the screen open for
		// another choice.
		if (diff > 0L) {
			alarmManager.set(AlarmManager.RTC_WAKEUP,
					alarmTime.getTimeInMillis(), sender);

			AppUtils.showToast(alarm, alarm.getString(R.string.alarmset)
					+ " " + alarm.alrDate);

			// exitRequested is a one-shot flag: it suppresses the directory screen once and is
			// cleared here.
			if (!AppUtils.exitRequested) {
				alarm.openDirectory();
			} else {
				AppUtils.exitRequested = false;
			}
			alarm.finish();
		} else {
			AppUtils.showToast(alarm, alarm.getString(R.string.noalr));
		}

	} // setAlarm

	public final void saveAlarm() {

		// An empty comment is stored as the "none" string so the record never holds an empty
		// field.
		if (comment.length() == 0) {
			comment = getString(R.string.none);
		}

		// Eleven fields, each followed by the separator, in the same order as the intent extras;
		// with alarmId 3 the record begins "3---" followed by alrDate.
		fileContents = Integer.toString(alarmId) + separator + alrDate
				+ separator + comment + separator + folderName + separator
				+ fileName + separator + linkPath + separator + nagChoice
				+ separator + snoozeChoice + separator + repeatChoice
				+ separator + toneChoice + separator + alrDateDb + separator;

		FileOutputStream outStream = null;
		OutputStreamWriter outWriter = null;

		try { // save temp file
			// MODE_PRIVATE overwrites any earlier private file of the same name.
			outStream = openFileOutput(fileName, Context.MODE_PRIVATE);
			outWriter = new OutputStreamWriter(outStream);

			outWriter.write(fileContents);
			outWriter.flush();

		} catch (Exception sne) {
			finish();
		} finally {
			try {
				if (outWriter != null) outWriter.close();
				if (outStream != null) outStream.close();
			} catch (IOException ioe) {
				finish();
			}
		}

		try {
			// The copy must follow the write above, which closes the streams so every byte is on
			// disk first.
			copyNoteFile();
		} catch (IOException e) {
			finish();
		}

		noteDatabase.open();

		// Records the file as an "alarm" entry, keyed by file and folder as deleteAlarm queries
		// it.
		noteDatabase.insertPriority(fileName, folderName, "alarm", "none",
				alrDate);

		noteDatabase.close();

	} // saveAlarm

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The window feature has to be requested before setContentView, which comes after it.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		noteDatabase = new AlarmDatabase(this); // instantiate database

		setContentView(R.layout.alarm);

		LinearLayout mainLayout = (LinearLayout) findViewById(R.id.mainlayout);
		mainLayout.setBackgroundColor(AppUtils.backgroundColor);

		// Without extras, fileName and linkPath stay null and are read below.
		extras = getIntent().getExtras();

		if (extras != null) {
			alarmId = extras.getInt("alarmId");
			alrDate = extras.getString("alrDate");
			comment = extras.getString("comment");
			folderName = extras.getString("folderName");
			fileName = extras.getString("fileName");
			linkPath = extras.getString("linkPath");
			nagChoice = extras.getString("nagChoice");
			snoozeChoice = extras.getString("snoozeChoice");
			repeatChoice = extras.getString("repeatChoice");
			toneChoice = extras.getString("toneChoice");
			alrDateDb = extras.getString("alrDateDb");
		}

		blankDialog = new Dialog(this);

		Calendar cal = Calendar.getInstance();

		// Alarm and picker values both start at the current moment, so setAlarm rejects the alarm
		// until a later date or time is set.
		alarmYear = pickerYear = cal.get(Calendar.YEAR);
		alarmMonth = pickerMonth = cal.get(Calendar.MONTH);
		alarmDay = pickerDay = cal.get(Calendar.DAY_OF_MONTH);

		alarmHour = pickerHour = cal.get(Calendar.HOUR_OF_DAY);
		alarmMinute = pickerMinute = cal.get(Calendar.MINUTE);

		Button dateButton = (Button) findViewById(R.id.date);
		dateButton.setOnClickListener(new AlarmDialogZeroListener(this));

		Button timeButton = (Button) findViewById(R.id.time);
		timeButton.setOnClickListener(new AlarmDialogOneListener(this));

		titleEdit = (EditText) findViewById(R.id.title);

		// The ".alr" suffix is cut from the title; a name that starts with it, where ppos is 0, is
		// shown whole.
		if (!fileName.equals("new")) {
			int ppos = fileName.lastIndexOf(".alr");
			if (ppos > 0) {
				titleEdit.setText(fileName.substring(0, ppos));
			} else {
				titleEdit.setText(fileName);
			}
		}

		// A linked file's name replaces the title taken from fileName.
		if (!linkPath.equals("none")) {
			int lastSlash = linkPath.lastIndexOf("/");
			String linkTitle = linkPath.substring(lastSlash + 1);
			int ppos = linkTitle.lastIndexOf(".");
			// For ".chk.txt" the cut moves four characters back so both parts go: "list.chk.txt"
			// has its last dot at 8, so ppos becomes 4, giving title "list" and extension
			// ".chk.txt".
			if (linkTitle.endsWith(".chk.txt") || linkTitle.endsWith(".chk.TXT")) {
				ppos = ppos - 4;
			}
			if (ppos > 0) {
				fileExtension = linkTitle.substring(ppos);
				linkTitle = linkTitle.substring(0, ppos);
			}

			titleEdit.setText(linkTitle);
		}

		commentEdit = (EditText) findViewById(R.id.comment);

		if (!comment.equals("new")) {
			commentEdit.setText(comment);
		}

		nagSpinner = (Spinner) findViewById(R.id.nag);

		ArrayAdapter<CharSequence> nagAdapter = ArrayAdapter
				.createFromResource(this, R.array.nag,
						android.R.layout.simple_spinner_item);

		nagAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		nagSpinner.setAdapter(nagAdapter);

		// Each choice is mapped to a fixed position in the adapter built from its array resource;
		// a string matching no case leaves the spinner at position 0.
		if (nagChoice.equals("new")) {
			nagChoice = getString(R.string.nagfive);
		}

		if (nagChoice.equals(getString(R.string.nagtwo))) {
			nagSpinner.setSelection(0);
		}

		if (nagChoice.equals(getString(R.string.nagfive))) {
			nagSpinner.setSelection(1);
		}

		if (nagChoice.equals(getString(R.string.nagten))) {
			nagSpinner.setSelection(2);
		}

		if (nagChoice.equals(getString(R.string.nagtwenty))) {
			nagSpinner.setSelection(3);
		}

		snoozeSpinner = (Spinner) findViewById(R.id.snooze);

		ArrayAdapter<CharSequence> snoozeAdapter = ArrayAdapter
				.createFromResource(this, R.array.snooze,
						android.R.layout.simple_spinner_item);

		snoozeAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		snoozeSpinner.setAdapter(snoozeAdapter);

		if (snoozeChoice.equals("new")) {
			snoozeChoice = getString(R.string.snoozeno);
		}

		if (snoozeChoice.equals(getString(R.string.snoozeno))) {
			snoozeSpinner.setSelection(0);
		}

		if (snoozeChoice.equals(getString(R.string.snoozeone))) {
			snoozeSpinner.setSelection(1);
		}

		if (snoozeChoice.equals(getString(R.string.snoozetwo))) {
			snoozeSpinner.setSelection(2);
		}

		repeatSpinner = (Spinner) findViewById(R.id.repeat);

		ArrayAdapter<CharSequence> repeatAdapter = ArrayAdapter
				.createFromResource(this, R.array.repeat,
						android.R.layout.simple_spinner_item);

		repeatAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		repeatSpinner.setAdapter(repeatAdapter);

		if (repeatChoice.equals("new")) {
			repeatChoice = getString(R.string.repeatno);
		}

		if (repeatChoice.equals(getString(R.string.repeatno))) {
			repeatSpinner.setSelection(0);
		}

		if (repeatChoice.equals(getString(R.string.repeatfive))) {
			repeatSpinner.setSelection(1);
		}

		if (repeatChoice.equals(getString(R.string.repeatquarter))) {
			repeatSpinner.setSelection(2);
		}

		if (repeatChoice.equals(getString(R.string.repeathour))) {
			repeatSpinner.setSelection(3);
		}

		if (repeatChoice.equals(getString(R.string.repeatday))) {
			repeatSpinner.setSelection(4);
		}

		if (repeatChoice.equals(getString(R.string.repeatweek))) {
			repeatSpinner.setSelection(5);
		}

		if (repeatChoice.equals(getString(R.string.repeatmonth))) {
			repeatSpinner.setSelection(6);
		}

		toneSpinner = (Spinner) findViewById(R.id.tone);

		ArrayAdapter<CharSequence> toneAdapter = ArrayAdapter
				.createFromResource(this, R.array.tone,
						android.R.layout.simple_spinner_item);

		toneAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		toneSpinner.setAdapter(toneAdapter);

		if (toneChoice.equals("new")) {
			toneChoice = getString(R.string.beep);
		}

		if (toneChoice.equals(getString(R.string.beep))) {
			toneSpinner.setSelection(0);
		}

		if (toneChoice.equals(getString(R.string.buzz))) {
			toneSpinner.setSelection(1);
		}

		if (toneChoice.equals(getString(R.string.honk))) {
			toneSpinner.setSelection(2);
		}

		if (toneChoice.equals(getString(R.string.phone))) {
			toneSpinner.setSelection(3);
		}

		if (toneChoice.equals(getString(R.string.toy))) {
			toneSpinner.setSelection(4);
		}

		if (toneChoice.equals(getString(R.string.echobell))) {
			toneSpinner.setSelection(5);
		}

		Button selectButton = (Button) findViewById(R.id.playtone);
		selectButton.setOnClickListener(new AlarmSelectionListener(this));

		Button saveButton = (Button) findViewById(R.id.save);
		saveButton.setOnClickListener(new AlarmSaveListener(this));

		Button cancelButton = (Button) findViewById(R.id.cancel);
		cancelButton.setOnClickListener(new AlarmDismissListener(this));

		Button helpButton = (Button) findViewById(R.id.help);
		helpButton.setOnClickListener(new AlarmShowListener(this));

		helpDialog = new Dialog(this);
		helpDialog.setContentView(R.layout.diag_help);
		helpDialog.setTitle(getString(R.string.helpad91));

		TextView helpText = (TextView) helpDialog.findViewById(R.id.helptext);
		helpText.setText(getString(R.string.helpad92));

		Button closeButton = (Button) helpDialog.findViewById(R.id.close);
		closeButton.setOnClickListener(new AlarmDismissListener2(this));

		String tzs[] = TimeZone.getAvailableIDs((-8) * 60 * 60 * 1000);
		SimpleTimeZone pdt = new SimpleTimeZone((-8) * 60 * 60 * 1000, tzs[0]);
		pdt.setStartRule(Calendar.APRIL, 1, Calendar.SUNDAY, 2 * 60 * 60 * 1000);
		pdt.setEndRule(Calendar.OCTOBER, -1, Calendar.SUNDAY, 2 * 60 * 60
				* 1000);

		// Both calendars start at the current time; setAlarm overwrites their date and time fields
		// before reading them.
		alarmCalendar = Calendar.getInstance();
		currentCalendar = Calendar.getInstance();

	} // onCreate

	private DatePickerDialog.OnDateSetListener dateSetListener = new AlarmDateSetListener(this);

	private TimePickerDialog.OnTimeSetListener timeSetListener = new AlarmTimeSetListener(this);

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		switch (id) {
		// A date picker for id 0 and a time picker for id 1; any other id returns null.
		case 0:
			dialog = new DatePickerDialog(this,
					dateSetListener, pickerYear, pickerMonth, pickerDay);
			break;
		case 1:
			dialog = new TimePickerDialog(this,
					timeSetListener, pickerHour, pickerMinute, false);
			break;
		}

		return dialog;

	}

	// RELEASE MEMORY
	@Override
	protected void onDestroy() {
		// Showing dialogs are dismissed so no dialog window outlives the activity.
		if (blankDialog != null) {
			if (blankDialog.isShowing()) {
				blankDialog.dismiss();
			}
			blankDialog = null;
		}
		if (helpDialog != null) {
			if (helpDialog.isShowing()) {
				helpDialog.dismiss();
			}
			helpDialog = null;
		}
		super.onDestroy();
	} // onDestroy

	/**
	 * Only the first back press is handled, ignoring key repeats; returning true consumes it, so
	 * the default back handling does not run as well.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handle the back button
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			if (!AppUtils.exitRequested) {
				openDirectory();
			} else {
				AppUtils.exitRequested = false;
			}
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	} // onKeyDown

	@Override
	protected void onStop() {
		// With exitRequested set, a screen sent to the background is ended rather than kept on the
		// stack.
		if (AppUtils.exitRequested) {
			finish();
		}
		super.onStop();
	}


} // class Alarm
