/*
 * Shows a full-screen alarm screen for one alarm whose details arrive as intent extras. It plays
 * the chosen tone and hands ringing to a helper thread. Dismissing it with the Back key, or
 * leaving while it still rings, runs openLinkedNote and then scheduleRepeat when a repeat is
 * chosen. openLinkedNote cancels the pending broadcast, deletes the alarm's file and database
 * rows, and opens any linked note. scheduleRepeat then works out the next trigger time, re-arms
 * the broadcast and rewrites the alarm record in app storage, in the note folder and in the
 * database. It depends on openLinkedNote having run first, because that call is where alarmManager
 * is obtained.
 */
package com.dalvivex.extranote;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.util.Linkify;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Calendar;
import java.util.regex.Pattern;

public class AlarmRinger extends Activity {
	private Bundle extras;
	private Intent intent;
	private Dialog dialog;
	
	private String folderName;
	private String fileName;
	private String fileContents;	
	
	private TextView titleView;
	private TextView dateView;
	private TextView commentView;
	private TextView linkView;
	private TextView nagView;
	private TextView snoozeView;
	private TextView repeatView;
	private TextView toneView;
	
	private AlarmManager alarmManager;
	private PendingIntent pendingIntent;
	
	/**
	 * Opened and closed around each use in clearAlarmRecords and scheduleRepeat rather than held
	 * open for the activity's lifetime.
	 */
	private AlarmDatabase dbHelper;
	private Cursor cursor;
	
	private Thread ringThread;
	/**
	 * Created in onCreate on the main thread, so runnables posted to it run on that thread's
	 * looper.
	 */
	Handler handler;
	Runnable ringRunnable;
	
	/**
	 * Left package-private, unlike most fields here, so classes in this package that receive this
	 * activity can read and change them.
	 */
	int ringCount = 0;
	int maxRings = 4;
	int ringsBeforeLouder = 100;
	
	private int alarmId;
	
	private String alarmName = "";
	private String alarmDate = "";
	private String alarmDateKey = "";
	private String linkPath = "";
	private String comment = "";
	private String nagChoice = "";
	String snoozeChoice = "";
	String repeatChoice = "";
	private String toneChoice = "";
	MediaPlayer mediaPlayer;	
	
	/**
	 * Nag period in milliseconds (2000, 5000, 10000 or 20000); stays 0 when nagChoice matches none
	 * of the four strings.
	 */
	int nagInterval;
	/**
	 * Snooze pause in milliseconds, 60000 or 120000; stays 0 for any other snoozeChoice.
	 */
	long snoozeInterval;	
	
	/**
	 * Delimiter between the fields of the alarm record written by scheduleRepeat; the record also
	 * ends with one.
	 */
	private String separator = "---";
	
	/**
	 * True while the alarm is live; openLinkedNote clears it, and onStop tests it to decide
	 * whether leaving the screen still needs handling.
	 */
	boolean ringing = true;

	/**
	 * Patterns that Linkify turns into tel: links in the comment, matching forms such as 555-1234,
	 * 555 - 123-4567 and (555) 123-4567, with optional spaces around the dashes.
	 */
	Pattern sevenDigitPhonePattern = Pattern.compile("\\d{3}\\ *?[\\-]\\ *?\\d{4}");
	Pattern tenDigitPhonePattern = Pattern.compile("\\d{3}\\ *?[\\-]\\ *?\\d{3}\\ *?[\\-]\\ *?\\d{4}");
	Pattern parenPhonePattern = Pattern.compile("\\(\\d{3}[\\)]\\ *?\\d{3}\\ *?[\\-]\\ *?\\d{4}");
	Pattern camelCasePattern = Pattern.compile("\\b[A-Z]+[a-z0-9]+[A-Z][A-Za-z0-9]+\\b");
	
	FileOutputStream outputStream = null;
  OutputStreamWriter outputWriter = null;
  FileInputStream inputStream = null;
  InputStreamReader inputReader = null;
  
	/**
	 * Dismisses the alarm and then tries to open the linked file. Both dismissal paths call it
	 * before scheduleRepeat, which relies on the alarmManager assigned here.
	 */
	final void openLinkedNote(){
  	intent = new Intent(AlarmRinger.this, AlarmReceiver.class);
  	// The intent has no extras, but PendingIntent matching ignores extras, so this finds the
  	// broadcast armed with the same receiver and request code alarmId.
  	pendingIntent = PendingIntent.getBroadcast(AlarmRinger.this, alarmId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
  	alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
  	alarmManager.cancel(pendingIntent);
		// Cleared before finish() so that the onStop that follows skips a second dismissal.
		ringing = false;
  	clearAlarmRecords();
  	
		// onCreate replaces an empty linkPath with the localized "none" string; only the literal
		// "none" skips the opening step here.
		if(!linkPath.equals("none")){
			AppUtils.exitRequested = true;
			int whereSlash = linkPath.lastIndexOf("/");
  		AppUtils.currentNotesDir = new File(linkPath.substring(0, whereSlash));
  		AppUtils.currentFileName = linkPath.substring(whereSlash + 1);
  		File link = new File(AppUtils.currentNotesDir, AppUtils.currentFileName);
  		if (link.exists()){
    	  // open the file with the appropriate editor
    	  if(AppUtils.currentFileName.endsWith(".txt")){
    	  	// Files ending ".chk.txt" go to CheckList and other ".txt" files to NoteViewer; the
    	  	// ".txt" test matches lowercase only.
    	  	if (AppUtils.currentFileName.endsWith(".chk.txt")){
    		  	intent = new Intent(AlarmRinger.this, CheckList.class);
		  	  	startActivityForResult(intent, 1);
    	  	} else {
    		  	intent = new Intent(AlarmRinger.this, NoteViewer.class);
		  	  	startActivityForResult(intent, 1);	    	  		
    	  	}
    	  }
    	  
    	  // Image extensions open PaintViewer and audio extensions open RecordPlay; any other
    	  // extension launches nothing and shows no message.
    	  if(AppUtils.currentFileName.endsWith(".jpg") || AppUtils.currentFileName.endsWith(".JPG") || AppUtils.currentFileName.endsWith(".png") || AppUtils.currentFileName.endsWith(".PNG")){
    	  	intent = new Intent(AlarmRinger.this, PaintViewer.class);
	  	  	startActivityForResult(intent, 1);	    	  				    	  	
    	  }

    	  if(AppUtils.currentFileName.endsWith(".3gp") || AppUtils.currentFileName.endsWith(".mp3") || AppUtils.currentFileName.endsWith(".3GP") || AppUtils.currentFileName.endsWith(".MP3")
    	  		|| AppUtils.currentFileName.endsWith(".WAV") || AppUtils.currentFileName.endsWith(".M4A") || AppUtils.currentFileName.endsWith(".wav") || AppUtils.currentFileName.endsWith(".m4a")){
    	  	intent = new Intent(AlarmRinger.this, RecordPlay.class);
	  	  	startActivityForResult(intent, 1);	    	  				    	  	
    	  }
    	  
  		} else {
  			// Shown only when a link is set but the file is missing.
  			AppUtils.showToast(AlarmRinger.this, getString(R.string.noalrlink));
  		}
		}  
  }
	
	/**
	 * Deletes the alarm file in its note folder, then deletes every priority row matching fileName
	 * and folderName, one by one by _id.
	 */
	private void clearAlarmRecords(){
	  new File(folderName + "/" + fileName).delete();	  
  	dbHelper.open();
  	cursor = dbHelper.queryPriority(fileName, folderName);
  	int numRecords = cursor.getCount(); 

  	if(cursor != null && numRecords > 0){
  		cursor.moveToFirst();
  		// Walks exactly getCount() rows from the first, advancing after each delete.
  		for(int i=0; i<numRecords; i++){
  			long rowId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
  			dbHelper.deletePriority(rowId);
  			cursor.moveToNext();  			
  		}
  	}
  	dbHelper.close();
  	if(cursor != null){
  		cursor.close();
  	}		
  }  
  
  /**
   * Builds the next trigger time from the current wall-clock time, one step ahead according to
   * repeatChoice. It then re-arms the broadcast with the same alarmId and saves the updated
   * record.
   */
  final void scheduleRepeat(){
		Calendar cal = Calendar.getInstance();
  	int year = cal.get(Calendar.YEAR);
  	int month = cal.get(Calendar.MONTH);
  	int day = cal.get(Calendar.DATE);
  	int hour = cal.get(Calendar.HOUR_OF_DAY);
  	int minute = cal.get(Calendar.MINUTE);
  	// The five-field set keeps the current seconds and milliseconds, so cal stays "now". Later
  	// only the difference to repeatTime is used.
  	cal.set(year, month, day, hour, minute);
  	
		// Monthly repeat moves only the month, rolling month 11 to 0 and incrementing the year;
		// the day of the month is left as it is.
		if(repeatChoice.equals(getString(R.string.repeatmonth))){
			if(month == 11){
				year++;
				month = 0;
			} else {
				month++;
			}
		}
		
  	// Daily and weekly repeats add 1 or 7 days. lastDay is the last day that can take that step
  	// without leaving the month.
  	if(repeatChoice.equals(getString(R.string.repeatweek)) || repeatChoice.equals(getString(R.string.repeatday))){
  		int amount = 0;
  		int lastDay = 0;
  		int monthLength = 0;
  		if(repeatChoice.equals(getString(R.string.repeatweek))){
  			amount = 7;
  		}
			if(repeatChoice.equals(getString(R.string.repeatday))){
				amount = 1;
			}  		
			
  		// 31-day months (months are 0-based, so 0 is January): lastDay is 24 for weekly and 30 for
  		// daily.
  		if(month == 0 || month == 2 || month == 4 || month == 6 || month == 7 || month == 9 || month == 11){
  			monthLength = 31;
  			if(repeatChoice.equals(getString(R.string.repeatweek))){
  				lastDay = 24;
  			}
  			if(repeatChoice.equals(getString(R.string.repeatday))){
  				lastDay = 30;
  				monthLength = 31;
  			}
  		}
  		if(month == 1){
  			monthLength = 28;
  			// February has 29 days when the year is divisible by 4 but not 100, or by 400; lastDay
  			// is then monthLength minus the step.
  			if((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) monthLength = 29;
			if(repeatChoice.equals(getString(R.string.repeatweek))){
				lastDay = monthLength - 7;
			}
			if(repeatChoice.equals(getString(R.string.repeatday))){
				lastDay = monthLength - 1;
			}  			
  		}
  		if(month == 3 || month == 5 || month == 8 || month == 10){
  			monthLength = 30;
  			if(repeatChoice.equals(getString(R.string.repeatweek))){
  				lastDay = 23;
  			}
  			if(repeatChoice.equals(getString(R.string.repeatday))){
  				lastDay = 29;
  			}
  		}
  		
  		// Worked example: weekly on day 26 of a 31-day month gives 26 > 24, so day = 33 - 31 = 2
  		// of the next month. Month 11 wraps to 0 of the next year.
  		if(day > lastDay){
  			day = (day + amount) - monthLength;
  			month++;
  			if(month == 12){
  				month = 0;
  				year++;
  			}
  		} else {
  			day = day + amount;
  		}
  	}
  	
  	// Hourly repeat adds one hour. At hour 23 it moves to hour 0 of the next day and turns the
  	// month over after its last day.
  	if(repeatChoice.equals(getString(R.string.repeathour))){
  		if(hour == 23){
  			day++;
  			if(month == 0 || month == 2 || month == 4 || month == 6 || month == 7 || month == 9){
  				if(day == 32){
  					month++;
  					day = 1;
  				}
  			}
  			if(month == 11 && day == 32){
  				month = 0;
  				year++;
  				day = 1;
  			}
  			if(month == 1 && day == 29){
  				month = 2;
  				day = 1;
  			}
  			if(month == 3 || month == 5 || month == 8 || month == 10){
  				if(day == 31){
  					month++;
  					day = 1;
  				}
  			}
  			hour = 0;
  		} else {
  			hour++;
  		}
  	}
  	
  	// Quarter-hour and five-minute repeats add 15 or 5 minutes. Past minute 44 or 54 the minutes
  	// wrap into the next hour, for example 50 + 15 gives minute 5 of the next hour.
  	if(repeatChoice.equals(getString(R.string.repeatquarter)) || repeatChoice.equals(getString(R.string.repeatfive))){
  		int adder = 0;
  		int lastMinute = 0;
  		if(repeatChoice.equals(getString(R.string.repeatquarter))){
  			adder = 15;
  			lastMinute = 44;
  		}
  		if(repeatChoice.equals(getString(R.string.repeatfive))){
  			adder = 5;
  			lastMinute = 54;
  		}
  		// When the hour reaches 24 the day advances and the month and year are carried as in the
  		// hourly branch.
  		if(minute > lastMinute){
  			minute = (minute + adder) - 60;
  			hour++;
  			if(hour == 24){
  				hour = 0;
  				day++;
  				if(month == 0 || month == 2 || month == 4 || month == 6 || month == 7 || month == 9){
  					if(day == 32){
  						month++;
  						day = 1;
  					}
  				}
  				if(month == 11 && day == 32){
	  				month = 0;
	  				year++;
	  				day = 1;
  				}
  				if(month == 1 && day == 39){
  					month = 2;
  					day = 1;
  				}
  				if(month == 3 || month == 5 || month == 8 || month == 10){
  					if(day == 31){
  						month++;
  						day = 1;
  					}
  				}
  			}
  		} else {
  			minute = minute + adder;
  		}
  	}
  	
  	Calendar repeatTime = Calendar.getInstance();
  	repeatTime.set(year, month, day, hour, minute);
  	long alrDiff = repeatTime.getTimeInMillis() - cal.getTimeInMillis(); // how far from present to trigger

  	// The new trigger is the real current time plus the step just computed. For example, a
  	// quarter-hour repeat handled at 10:50:20 arms about 11:05:20.
  	Calendar alarmTime = Calendar.getInstance();
  	alarmTime.setTimeInMillis(alarmTime.getTimeInMillis() + alrDiff);

  	// now set the alarm display date
  	String colon = ":";
  	// Pads single-digit minutes so 9 and 5 display as "9:05"; hours are shown as 0 to 23 in both
  	// layouts.
  	if(minute < 10){
  		colon = ":0";
  	}
  	
  	// These format settings get month/day/year in the display string; every other setting gets
  	// day/month/year.
  	if(AppUtils.dateFormat.equals("MM/dd/yyyy hh:mm a") || AppUtils.dateFormat.equals("MM/dd/yyyy")
  			|| AppUtils.dateFormat.equals("yyyy/MM/dd") || AppUtils.dateFormat.equals("yyyy/MM/dd")
  			|| AppUtils.dateFormat.equals("EE. MMM. dd yyyy hh:mm a")){
		  alarmDate = Integer.toString(month + 1) + "/" + Integer.toString(day) + "/" + Integer.toString(year) + " " + 
		    	Integer.toString(hour) + colon + Integer.toString(minute);
  	} else {
		  alarmDate = Integer.toString(day) + "/" + Integer.toString(month + 1) + "/" + Integer.toString(year) + " " + 
	    	Integer.toString(hour) + colon + Integer.toString(minute);
  	}
  	
	  // The database key keeps the 0-based month and ends with a dash, for example "0-2-Y-9-5-"
	  // for January 2 at 9:05 in year Y.
	  alarmDateKey = Integer.toString(month) + "-" + Integer.toString(day) + "-" + Integer.toString(year) + "-" +
	    	Integer.toString(hour) + "-" + Integer.toString(minute) + "-"; 	
  	
  	// now create the new alarm
  	intent = new Intent(AlarmRinger.this, AlarmReceiver.class);
  	Bundle bundle = new Bundle();
  	bundle.putInt("alarmId", alarmId);
  	bundle.putString("alrDate", alarmDate);
  	bundle.putString("comment", comment);
  	bundle.putString("folderName", folderName);
  	bundle.putString("fileName", fileName); 
  	bundle.putString("linkPath", linkPath); 
  	bundle.putString("nagChoice", nagChoice);
  	bundle.putString("snoozeChoice", snoozeChoice);
  	bundle.putString("repeatChoice", repeatChoice);
  	bundle.putString("toneChoice", toneChoice);
  	bundle.putString("alrDateDb", alarmDateKey);
  	intent.putExtras(bundle);
  	// Same receiver and request code as the cancelled one, so FLAG_UPDATE_CURRENT reuses that slot
  	// with these fresh extras.
  	pendingIntent = PendingIntent.getBroadcast(AlarmRinger.this, alarmId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
  	// RTC_WAKEUP fires at the wall-clock time and wakes the device if it is asleep.
  	alarmManager.set(AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(), pendingIntent);
  	
  	// An empty comment is saved as the localized "none" text, so that field is never blank in the
  	// record.
  	if(comment.length() == 0){
  		comment = getString(R.string.none);
  	}
  	// Eleven fields joined by the separator, each followed by it, in the same order as the bundle
  	// above.
  	fileContents =	Integer.toString(alarmId) + separator + alarmDate + separator + comment + separator + 
  			folderName + separator + fileName + separator + linkPath + separator + 
  			nagChoice + separator + snoozeChoice + separator + repeatChoice + separator + toneChoice + separator +
  			alarmDateKey + separator;  	
		OutputStreamWriter writer = null;
		FileOutputStream stream = null;
		try {
			// Written first to app-private storage under the same name, then copied to the note
			// folder by copyNoteFile.
			stream = openFileOutput(fileName, Context.MODE_PRIVATE);
	    writer = new OutputStreamWriter(stream);
	    writer.write(fileContents);
	    writer.flush();
		} catch (Exception e) {
	    // finish() only asks for the activity to close; the method still goes on to the copy and
	    // the database insert.
	    finish();
		}  finally {
			 try {if(writer != null) writer.close(); if(stream != null) stream.close();} catch (IOException ioe) {finish();}
		}			
		
		try{
			// The folder copy was deleted by clearAlarmRecords just before, so the existence check
			// in copyNoteFile normally lets the copy through.
			copyNoteFile();
		} catch(IOException ioe){
	    finish();
		}		
		
  	// Adds back a single priority row for this alarm with its new display date, replacing the rows
  	// clearAlarmRecords removed.
  	dbHelper.open();
  	dbHelper.insertPriority(fileName, folderName, "alarm", "none", alarmDate);
  	dbHelper.close();  	
  }	
  
  /**
   * Copies the private alarm file into folderName in 1 KB reads through an 8000-byte buffered
   * stream.
   */
  private void copyNoteFile() throws IOException{
    inputStream = openFileInput(fileName);
	  File saveFile = new File(folderName + "/" + fileName);
    // Skips the copy and shows a toast only when the extras mark the alarm as new and a file with
    // that name already exists in the folder.
    if (!(extras != null && extras.getBoolean("new") && saveFile.exists())){
			saveFile.createNewFile();
			BufferedOutputStream outBuf = new BufferedOutputStream(new FileOutputStream(saveFile), 8000);
			byte[] buffer = new byte[1024];
			int bytesRead = 0;
			// read returns -1 at end of stream, which ends the loop.
			while((bytesRead = inputStream.read(buffer)) > 0){
				outBuf.write(buffer, 0, bytesRead);
			}
			outBuf.flush();
			outBuf.close();
			inputStream.close();
    } else {
    	AppUtils.showToast(AlarmRinger.this, getString(R.string.othernote));
    }	  
  }

	// raises the tone's stream (MediaPlayer.create plays on STREAM_MUSIC) by one step; runs on the ring thread
	final void increaseVolume(){
		AudioManager audioManager = (AudioManager)getSystemService(AUDIO_SERVICE);
		audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
	}

	// after the snooze pause, starts a new cycle of maxRings rings; runs on the ring thread
	final void snoozeAlarm(){
		ringCount = 0;
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
			WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// Set again for each new creation so onStop treats leaving as a dismissal until
		// openLinkedNote runs.
		ringing = true;

	  dbHelper = new AlarmDatabase(this);
		// Without extras every choice keeps its empty default; the equals checks below then match
		// nothing, and the fileName lookup further down depends on these extras having been
		// supplied.
		extras = getIntent().getExtras();
		if(extras != null){
			alarmId = extras.getInt("alarmId");
			alarmDate = extras.getString("alrDate");
			comment = extras.getString("comment");
			folderName = extras.getString("folderName");
			fileName = extras.getString("fileName");
			linkPath = extras.getString("linkPath");
			nagChoice = extras.getString("nagChoice");
			snoozeChoice = extras.getString("snoozeChoice");
			repeatChoice = extras.getString("repeatChoice");
			toneChoice = extras.getString("toneChoice");
			alarmDateKey = extras.getString("alrDateDb");
		}
		
		// Nag and snooze strings are compared with localized resource text, so they must match the
		// strings used when the alarm was set.
		if(nagChoice.equals(getString(R.string.nagtwo))){
			nagInterval = 2000;
		}
		if(nagChoice.equals(getString(R.string.nagfive))){
			nagInterval = 5000;
		}
		if(nagChoice.equals(getString(R.string.nagten))){
			nagInterval = 10000;
		}
		if(nagChoice.equals(getString(R.string.nagtwenty))){
			nagInterval = 20000;
		}	
		
		if(snoozeChoice.equals(getString(R.string.snoozeone))){
			snoozeInterval = 60 * 1000;
		}
		if(snoozeChoice.equals(getString(R.string.snoozetwo))){
			snoozeInterval = 120 * 1000;
		}			
		
		boolean tonePicked = false;
		
		if(toneChoice.equals(getString(R.string.beep))){
			mediaPlayer = MediaPlayer.create(AlarmRinger.this, R.raw.beep);
			tonePicked = true;
		}
		if(toneChoice.equals(getString(R.string.buzz))){
			mediaPlayer = MediaPlayer.create(AlarmRinger.this, R.raw.buzz);
			tonePicked = true;
		}		
		if(toneChoice.equals(getString(R.string.honk))){
			mediaPlayer = MediaPlayer.create(AlarmRinger.this, R.raw.honk);
			tonePicked = true;
		}		
		if(toneChoice.equals(getString(R.string.phone))){
			mediaPlayer = MediaPlayer.create(AlarmRinger.this, R.raw.phone);
			tonePicked = true;
		}		
		if(toneChoice.equals(getString(R.string.toy))){
			mediaPlayer = MediaPlayer.create(AlarmRinger.this, R.raw.toy);
			tonePicked = true;
		}
		if(toneChoice.equals(getString(R.string.echobell))){
			mediaPlayer = MediaPlayer.create(AlarmRinger.this, R.raw.echobell);
			tonePicked = true;
		}
		// Any unrecognized toneChoice falls back to the beep sound.
		if(!tonePicked){
			mediaPlayer = MediaPlayer.create(AlarmRinger.this, R.raw.beep);
		}
		
		// Requires fileName to contain ".alr"; the title is the part before it, for example
		// "Meeting.alr" gives "Meeting".
		int where = fileName.lastIndexOf(".alr");
		alarmName = fileName.substring(0, where);

		try{
			setContentView(R.layout.alarmringer);
			
			LinearLayout mainLayout = (LinearLayout)findViewById(R.id.mainlayout);
			mainLayout.setBackgroundColor(AppUtils.backgroundColor);

			titleView = (TextView)findViewById(R.id.title);
			titleView.setText(alarmName);
			titleView.setTextSize(AppUtils.noteTextSize);
			titleView.setLineSpacing( AppUtils.noteLineSpacing, 1);
			titleView.setTextColor(AppUtils.noteTextColor);		
			
			dateView = (TextView)findViewById(R.id.date);
			dateView.setText(getString(R.string.alrset) + " " + alarmDate);
			dateView.setTextSize(AppUtils.noteTextSize);
			dateView.setLineSpacing( AppUtils.noteLineSpacing, 1);
			dateView.setTextColor(AppUtils.noteTextColor);		

			commentView = (TextView)findViewById(R.id.comment);
			if(comment.length() == 0){
				comment = getString(R.string.none);
			}		
			commentView.setText(getString(R.string.alrcomment) + " " + comment);
			commentView.setTextSize(AppUtils.noteTextSize);
			commentView.setLineSpacing( AppUtils.noteLineSpacing, 1);
			commentView.setTextColor(AppUtils.noteTextColor);	
			commentView.setLinkTextColor(AppUtils.linkColor);
			commentView.setLinksClickable(true);

			linkView = (TextView)findViewById(R.id.linkpath);
			if(linkPath.length() == 0){
				linkPath = getString(R.string.none);
			}		
			linkView.setText(getString(R.string.alrlink) + " " + linkPath);
			linkView.setTextSize(AppUtils.noteTextSize);
			linkView.setLineSpacing( AppUtils.noteLineSpacing, 1);
			linkView.setTextColor(AppUtils.noteTextColor);	
			
			nagView = (TextView)findViewById(R.id.nag);
			nagView.setText(nagChoice);
			nagView.setTextSize(AppUtils.noteTextSize);
			nagView.setLineSpacing( AppUtils.noteLineSpacing, 1);
			nagView.setTextColor(AppUtils.noteTextColor);			
			
			snoozeView = (TextView)findViewById(R.id.snooze);
			snoozeView.setText(snoozeChoice);
			snoozeView.setTextSize(AppUtils.noteTextSize);
			snoozeView.setLineSpacing( AppUtils.noteLineSpacing, 1);
			snoozeView.setTextColor(AppUtils.noteTextColor);			
			
			repeatView = (TextView)findViewById(R.id.repeat);
			repeatView.setText(repeatChoice);
			repeatView.setTextSize(AppUtils.noteTextSize);
			repeatView.setLineSpacing( AppUtils.noteLineSpacing, 1);
			repeatView.setTextColor(AppUtils.noteTextColor);				
			
			toneView = (TextView)findViewById(R.id.tone);
			toneView.setText(toneChoice);
			toneView.setTextSize(AppUtils.noteTextSize);
			toneView.setLineSpacing( AppUtils.noteLineSpacing, 1);
			toneView.setTextColor(AppUtils.noteTextColor);
			
			// Web and email links are added first, then each phone pattern adds tel: links to the
			// same comment text.
			Linkify.addLinks(commentView, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
		   Linkify.addLinks(commentView, sevenDigitPhonePattern, "tel:");	
		   Linkify.addLinks(commentView, tenDigitPhonePattern, "tel:");
		   Linkify.addLinks(commentView, parenPhonePattern, "tel:");
		   
			Button stopButton = (Button)findViewById(R.id.stop);
			stopButton.setOnClickListener(new AlarmRingerOkListener(this));
			
		  Button deleteButton = (Button)findViewById(R.id.delete);
		  deleteButton.setOnClickListener(new AlarmDismissListener3(this));
		  
			// Full left and right volume relative to the stream; increaseVolume raises the stream
			// itself.
			mediaPlayer.setVolume(1, 1);
		   
			
			// The tick task and handler exist before the loop thread is created, since both are
			// built from this activity.
			ringRunnable = new AlarmTickTask(this);
			handler = new Handler();
			ringThread = new AlarmLoopThread(this);
			
			// start ringing only once everything is set up
			ringThread.start();
		}
		catch(Exception e){
			// Any failure while building the screen shows this toast and closes the activity
			// without dismissing or rescheduling.
			AppUtils.showToast(AlarmRinger.this, "Alarm modified");
			finish();
		}
	}
	
	@Override
	protected void onDestroy(){
		// Clearing ringing is how the live alarm is marked over; the thread reference is dropped
		// rather than joined.
		if(ringThread != null && ringThread.isAlive()){
			ringing = false;
			ringThread = null;
		}
		
		// Dismisses a still-visible dialog so it is not left attached to a destroyed activity.
		if(dialog != null){
			if(dialog.isShowing()){
				dialog.dismiss();
			}
			dialog = null;
		}
		// the ringing is over: the device may sleep again
		WakeLockHolder.releaseWakeLock();

		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown (int keyCode, KeyEvent event){
		boolean result;
		// Only the first Back event is handled, so holding the key does not dismiss and reschedule
		// twice.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			// open up the linked note, schedule any repeat alarm, then exit
			openLinkedNote();
			// A repeat is armed only when repeatChoice differs from the localized "no repeat"
			// text.
			if(!repeatChoice.equals(getString(R.string.repeatno))){
				scheduleRepeat();
			}
			finish();
			result = true;
		} else {
			// Other keys keep their default handling.
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}	
		
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	  super.onSaveInstanceState(outState);  
	}	
	
	@Override
	protected void onStop() {
		// if still ringing, leaving the screen counts as a dismissal
		if(ringing){
			// Same sequence as the Back key. openLinkedNote sets ringing to false, so it does not
			// run again on a later stop.
			openLinkedNote();
			if(!repeatChoice.equals(getString(R.string.repeatno))){
				scheduleRepeat();
			}
			finish();
		}
		// The superclass call comes last, after any dismissal work.
		super.onStop();
	}	
}
