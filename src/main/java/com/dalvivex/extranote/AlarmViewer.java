/*
 * Displays one alarm whose settings arrive as a single delimited string in AppUtils.noteText, and
 * lets the user edit or delete it. onCreate splits that string into fields, fills eight text views
 * from them, and wires the buttons and the help and delete dialogs to listener objects that
 * receive this viewer and call back into it. Deletion removes the note file, the matching
 * AlarmDatabase rows and the scheduled AlarmManager broadcast keyed by alarmId. The text views are
 * static, so they hold the views from the latest onCreate that reached them.
 */
package com.dalvivex.extranote;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.util.regex.Pattern;

/**
 * Shows one alarm decoded from AppUtils.noteText and offers edit, delete and help. Every
 * exit path opens DirContent unless AppUtils.exitRequested is set. In that case the flag is
 * cleared and this activity just finishes.
 */
public class AlarmViewer extends Activity {
	
	/**
	 * Static, so they stay reachable through the class after this activity is gone. onCreate
	 * assigns each one from the layout only after the fields are parsed.
	 */
	public static TextView titleView,
						   dateView,
						   linkPathView,
						   commentView,
						   nagView,
						   snoozeView,
						   repeatView,
						   toneView;
	/**
	 * Created in onCreate before parsing, so deleteAlarm can still use it when the parse fails.
	 * deleteAlarm opens and closes it around its query.
	 */
	AlarmDatabase database;	
	Intent intent;
	Dialog helpDialog, deleteDialog;
	TextView warnDelText;
	/**
	 * Used only to cancel the alarm's notification after a delete that removed exactly one row.
	 */
	private NotificationManager notificationManager;
	private int notificationId = 0;
	/**
	 * Pieces of noteText. Index 0 is the id, 1 the display date, 2 the comment, 3 the folder, 4
	 * the file name, 5 the link path, 6 to 9 the nag, snooze, repeat and tone choices, and 10 the
	 * database date.
	 */
	private String[] alarmRaw;
	String titleText = "";
	/**
	 * Parsed from piece 0. It is also the request code of the alarm's PendingIntent, so cancelling
	 * must use this same value.
	 */
	int alarmId;
	String alarmDate = "";
	String linkPath = "";
	String folderName = "";
	String fileName = "";
	/**
	 * Splits AppUtils.noteText into its eleven fields. A "---" inside any field value would
	 * shift every later field by one.
	 */
	private String fieldSeparator = "---";
	String comment = "";
	String nagChoice = "";
	String snoozeChoice = "";
	String repeatChoice = "";
	String toneChoice = "";
	String alarmDateDb = "";
	
	FileInputStream fis = null;
	
	/**
	 * Phone patterns for Linkify, each allowing spaces around the dashes. sevenDigitPhonePattern
	 * matches "555-1234", tenDigitPhonePattern matches "800-555-1234" and parenPhonePattern
	 * matches "(800) 555-1234".
	 */
	Pattern sevenDigitPhonePattern = Pattern.compile("\\d{3}\\ *?[\\-]\\ *?\\d{4}");
	Pattern tenDigitPhonePattern = Pattern.compile("\\d{3}\\ *?[\\-]\\ *?\\d{3}\\ *?[\\-]\\ *?\\d{4}");
	Pattern parenPhonePattern = Pattern.compile("\\(\\d{3}[\\)]\\ *?\\d{3}\\ *?[\\-]\\ *?\\d{4}");
	Pattern camelCasePattern = Pattern.compile("\\b[A-Z]+[a-z0-9]+[A-Z][A-Za-z0-9]+\\b");
	
	/**
	 * Removes the alarm in three steps: the note file at folderName/fileName, every database row
	 * that queryPriority returns for that file and folder, and the pending broadcast. It then
	 * leaves through openDirContent or, when an exit is pending, only clears the flag and
	 * finishes. An exception in the database or cancel step takes the same exit and skips the
	 * steps after it.
	 */
	final void deleteAlarm(){
        // remove the note file
        try{
       		// Built from folderName and fileName, so both must be set before this runs. onCreate
       		// sets them from pieces 3 and 4, or from AppUtils when parsing fails.
       		File f = new File(folderName + "/" + fileName);
	    	f.delete();
            }catch(Exception e){
                if(AppUtils.exitRequested == false)
                	openDirContent();
                else
                	AppUtils.exitRequested = false;
                finish();
                }
        // remove the rows from the database table, then cancel the alarm
        try{
			database.open();
			// Rows are matched by file name and folder, not by alarmId, so every row stored for
			// this note is removed.
			Cursor rec = database.queryPriority(fileName, folderName);
			int rows = rec.getCount();
			if ((rec != null) && (rows > 0)){
				rec.moveToFirst();
				long rowId;
				for (int i = 0; i < rows; i++){
					rowId = rec.getLong(rec.getColumnIndexOrThrow("_id"));
					database.deletePriority(rowId);
					rec.moveToNext();
					}
				}
			database.close();
			if(rec != null)
				rec.close();
			// The notification is cancelled only when exactly one row was deleted. notificationId
			// is 0 throughout this class.
			if(rows == 1)
				notificationManager.cancel(notificationId);
			if(deleteDialog != null)
				deleteDialog.dismiss();
			// cancel the alarm
			Intent intent = new Intent(this, AlarmReceiver.class);
			// AlarmManager.cancel removes alarms whose PendingIntent matches this one. The
			// receiver class and the request code alarmId must therefore be the same as when the
			// alarm was set.
			PendingIntent sender = PendingIntent.getBroadcast(this, alarmId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
			am.cancel(sender);
			// return to the navigator directory
			if(AppUtils.exitRequested == false)
				openDirContent();
			else
				AppUtils.exitRequested = false;
			// finish runs on both branches, so the viewer never stays below the directory screen
			// it just opened.
			finish();
            }catch(Exception e){
                if(AppUtils.exitRequested == false)
                	openDirContent();
                else
                	AppUtils.exitRequested = false;
                finish();
                }
		}
	final void openDirContent(){
		intent = new Intent(this, DirContent.class);
    	startActivityForResult(intent, 1);
    	}
	// open the alarm editor with the current alarm settings
	static void editAlarm(AlarmViewer viewer){
		// Static and given the viewer so that listener objects can call it. Every parsed field is
		// bundled, including both date strings: the display date goes under alrDate and the
		// database date under alrDateDb.
		viewer.intent = new Intent(viewer, Alarm.class);
		Bundle bundle = new Bundle();
		bundle.putInt("alarmId", viewer.alarmId);
		bundle.putString("alrDate", viewer.alarmDate);
		bundle.putString("comment", viewer.comment);
		bundle.putString("folderName", viewer.folderName);
		bundle.putString("fileName", viewer.fileName);
		bundle.putString("linkPath", viewer.linkPath);
		bundle.putString("nagChoice", viewer.nagChoice);
		bundle.putString("snoozeChoice", viewer.snoozeChoice);
		bundle.putString("repeatChoice", viewer.repeatChoice);
		bundle.putString("toneChoice", viewer.toneChoice);
		bundle.putString("alrDateDb", viewer.alarmDateDb);
		viewer.intent.putExtras(bundle);
		viewer.startActivityForResult(viewer.intent, 1);
		}
	/**
	 * Parses noteText, fills the views, then sets up the buttons and dialogs. Any exception in the
	 * parse-and-display block leaves loaded false. finish does not return early, so the button and
	 * dialog setup below still runs in that case.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        // Set true only as the last step of the try block, so a throw anywhere from parsing
        // through Linkify leaves it false.
        boolean loaded = false;
        try{
			// made before the fields are read, since a failed read deletes the alarm through them
			notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			database = new AlarmDatabase(this);
	        try{
	            // String.split drops trailing empty strings, so a record whose last fields are
	            // empty yields fewer than eleven pieces. That index error, like a non-numeric
	            // piece 0, goes to the catch below.
	            alarmRaw = AppUtils.noteText.split(fieldSeparator);
	            alarmId = Integer.parseInt(alarmRaw[0]);
	            alarmDate = alarmRaw[1];
	            comment = alarmRaw[2];
	            folderName = alarmRaw[3];
	            fileName = alarmRaw[4];
	            linkPath = alarmRaw[5];
	            nagChoice = alarmRaw[6];
	            snoozeChoice = alarmRaw[7];
	            repeatChoice = alarmRaw[8];
	            toneChoice = alarmRaw[9];
	            alarmDateDb = alarmRaw[10];
	            }catch(Exception e){
	            		// the alarm no longer exists, so delete its note file
						folderName = AppUtils.currentNotesDir.getPath();
						fileName = AppUtils.currentFileName;
               			// deleteAlarm finishes the activity but returns here, and onCreate carries
               			// on into the layout using the fallback fileName.
               			deleteAlarm();
				}
			
	            
	        setContentView(R.layout.alarmviewer);
	
	        LinearLayout mainLayout = (LinearLayout) findViewById(R.id.mainlayout);
			mainLayout.setBackgroundColor(AppUtils.backgroundColor);
	        titleView = (TextView)findViewById(R.id.title);
	        
	        // The title is the file name without its extension, so "call.txt" gives "call". A name
	        // with no dot, or only a leading one such as ".txt", leaves titleText empty.
	        int dotToRemove = fileName.lastIndexOf(".");
	        if(dotToRemove > 0)
				titleText = fileName.substring(0, dotToRemove);
	        
	        titleView.setText(titleText);
	        titleView.setTextSize(AppUtils.noteTextSize);
	        titleView.setLineSpacing(AppUtils.noteLineSpacing, 1f);
	        titleView.setTextColor(AppUtils.noteTextColor);
	        dateView = (TextView)findViewById(R.id.date);
	        dateView.setText(getString(R.string.alrset) + " " + alarmDate);
	        dateView.setTextSize(AppUtils.noteTextSize);
	        dateView.setLineSpacing(AppUtils.noteLineSpacing, 1f);
	        dateView.setTextColor(AppUtils.noteTextColor);
	        linkPathView = (TextView)findViewById(R.id.linkpath);
	        // The replacement also overwrites linkPath itself, so editAlarm later sends the
	        // localized "none" text instead of an empty string. The same holds for comment below.
	        if(linkPath.length() == 0)
	            linkPath = getString(R.string.none);
	        linkPathView.setText(getString(R.string.alrlink) + " " + linkPath);
	        linkPathView.setTextSize(AppUtils.noteTextSize);
	        linkPathView.setLineSpacing(AppUtils.noteLineSpacing, 1f);
	        linkPathView.setTextColor(AppUtils.noteTextColor);
	        commentView = (TextView)findViewById(R.id.comment);
	        if(comment.length() == 0)
	            comment = getString(R.string.none);
	        commentView.setText(getString(R.string.alrcomment) + " " + comment);
	        commentView.setTextSize(AppUtils.noteTextSize);
	        commentView.setLineSpacing(AppUtils.noteLineSpacing, 1f);
	        commentView.setTextColor(AppUtils.noteTextColor);
	        commentView.setLinkTextColor(AppUtils.linkColor);
	        commentView.setLinksClickable(true);
	        
	        nagView = (TextView)findViewById(R.id.nag);
	        nagView.setTextColor(AppUtils.titleColor);
	        nagView.setText(nagChoice);
	        nagView.setTextSize(AppUtils.noteTextSize);
	        nagView.setLineSpacing(AppUtils.noteLineSpacing, 1f);
	        nagView.setTextColor(AppUtils.noteTextColor);
	        
	        snoozeView = (TextView)findViewById(R.id.snooze);
	        snoozeView.setText(snoozeChoice);
	        snoozeView.setTextSize(AppUtils.noteTextSize);
	        snoozeView.setLineSpacing(AppUtils.noteLineSpacing, 1f);
	        snoozeView.setTextColor(AppUtils.noteTextColor);
	        
	        repeatView = (TextView)findViewById(R.id.repeat);
	        repeatView.setText(repeatChoice);
	        repeatView.setTextSize(AppUtils.noteTextSize);
	        repeatView.setLineSpacing(AppUtils.noteLineSpacing, 1f);
	        repeatView.setTextColor(AppUtils.noteTextColor);
	        
	        toneView = (TextView)findViewById(R.id.tone);
	        toneView.setText(toneChoice);
	        toneView.setTextSize(AppUtils.noteTextSize);
	        toneView.setLineSpacing(AppUtils.noteLineSpacing, 1f);
	        toneView.setTextColor(AppUtils.noteTextColor);
	
	        // The mask form runs first because it clears URL spans already on the text. The three
	        // pattern calls then add tel: links for each phone format.
	        Linkify.addLinks(commentView, Linkify.EMAIL_ADDRESSES | Linkify.WEB_URLS);
	        Linkify.addLinks(commentView, sevenDigitPhonePattern, "tel:");
	    	Linkify.addLinks(commentView, tenDigitPhonePattern, "tel:");
	    	Linkify.addLinks(commentView, parenPhonePattern, "tel:");
	    	loaded = true;
        }catch(Exception e){}
        
        // Every failure above ends here. The viewer is replaced by the directory list, or simply
        // closed when an app-wide exit is pending.
        if(!loaded){
        	// display a message and fall back to the directory
        	AppUtils.showToast(this, "Alarm has been modified");
        	if(AppUtils.exitRequested == false)
        		openDirContent();
        	else
        		AppUtils.exitRequested = false;
        	finish();
        	}
        
		Button cancel = (Button) findViewById(R.id.cancel);
		cancel.setTextColor(AppUtils.titleColor);
		cancel.setOnClickListener(new AlarmViewerCloseListener(this));
		
		Button edit = (Button) findViewById(R.id.edit);
		edit.setTextColor(AppUtils.titleColor);
		edit.setOnClickListener(new AlarmEditListener(this));
        
		Button help = (Button) findViewById(R.id.help);
		help.setTextColor(AppUtils.titleColor);
		help.setOnClickListener(new OpenAlarmDialogListener(this));
		
        Button delete = (Button) findViewById(R.id.delete);
        delete.setTextColor(AppUtils.titleColor);
        delete.setOnClickListener(new ConfirmDeleteAlarmListener(this));
                
        // load the help dialog
        helpDialog = new Dialog(this);
        // Both dialogs are built once here, and onDestroy dismisses either one if it is still
        // showing.
        helpDialog.setContentView(R.layout.diag_help);
        helpDialog.setTitle(getString(R.string.helpad81));
        TextView helpText = (TextView)helpDialog.findViewById(R.id.helptext);
        helpText.setText(getString(R.string.helpad82));
        Button dismissButton = (Button) helpDialog.findViewById(R.id.close);
        dismissButton.setOnClickListener(new DismissAlarmDialogListener(this));
        
        // load the Delete confirmation dialog
        deleteDialog = new Dialog(this);
        deleteDialog.setContentView(R.layout.diag_delete);
        deleteDialog.setTitle(getString(R.string.warning));
        warnDelText = (TextView)deleteDialog.findViewById(R.id.warndel);
        Button deleteButton = (Button) deleteDialog.findViewById(R.id.delete);
        deleteButton.setOnClickListener(new InvokeAlarmActionListener(this));
        Button dismissDeleteButton = (Button) deleteDialog.findViewById(R.id.cancel);
        dismissDeleteButton.setOnClickListener(new DismissDeleteAlarmListener(this));
	}

	/**
	 * Dismisses any showing dialog and drops the references, so no dialog window outlives the
	 * activity.
	 */
	@Override
	protected void onDestroy() {
        super.onDestroy();
		if(deleteDialog != null){	// cleanup the Delete dialog
			if(deleteDialog.isShowing())
				deleteDialog.dismiss();
			deleteDialog = null;
			}
		if(helpDialog != null){	// cleanup the Help dialog
			if(helpDialog.isShowing())
				helpDialog.dismiss();
			helpDialog = null;
			}
		}

	/**
	 * Only the first Back event is handled, when getRepeatCount is 0. Key repeats and all other
	 * keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
  		if ((keyCode == KeyEvent.KEYCODE_BACK) && 
  			(event.getRepeatCount() == 0)) {
            // fall back to the directory
            if(AppUtils.exitRequested == false)
            	openDirContent();
            else
            	AppUtils.exitRequested = false;
            finish();
            return true; 
  			}
  		return super.onKeyDown(keyCode, event);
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
        
        /**
         * While an app-wide exit is requested, this viewer finishes itself when stopped. The flag
         * is left set here; only the exit paths above clear it.
         */
        @Override
    protected void onStop() {
		if(AppUtils.exitRequested == true)
			finish();
        super.onStop();
        }	
	}
