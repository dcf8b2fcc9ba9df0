/*
 * Edits a plain-text note and its priority, then stores both. onCreate reads the "new" and
 * "fileName" extras and looks up any stored priority for the file in AlarmDatabase. It then fills
 * the title, the body (from the shared AppUtils.noteText) and the priority spinner. On Back,
 * onKeyDown builds a ".txt" name from the title. saveNote writes the body to an app-private file
 * of that name, then publishNote copies it into AppUtils.currentNotesDir, shows or cancels the
 * reminder notification, and inserts, updates or deletes the priority row. Most failures reopen
 * DirContent unless AppUtils.exitRequested is set, in which case only the flag is cleared.
 */
package com.dalvivex.extranote;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.sql.Date;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class NoteWriter extends Activity
{
  static int unusedCount = 0;
  
  /**
   * Public and static, so every onCreate reassigns these to the views of the newest writer.
   */
  public static EditText titleEditor;
  public static EditText bodyEditor;
  
  private Cursor savedCursor;
  TextUtils.TruncateAt ellipsize;
  private int textColor = Color.BLACK;
  
  /**
   * Empty until onCreate copies the "fileName" extra or onKeyDown derives it from the title, so
   * for a new note the priority query in onCreate runs with an empty name.
   */
  String currentFileName = "";
  
  /**
   * Holds one of "None", "High", "Medium" or "xlow"; onCreate maps the same strings to spinner
   * positions, and they are the values written to the database.
   */
  private String priorityLevel  = "None";
  String intentFileName;
  float fontSpacing = 7;
 
  int mode = 1;
  
  /**
   * Stays 0, so every note uses the same notification slot and a cancel removes whatever reminder
   * was showing.
   */
  int notificationId = 0;
  FileOutputStream outStream = null;
  OutputStreamWriter outWriter = null;
  FileInputStream inStream = null;
  InputStreamReader inReader = null;
  
  private String selectedPriority;
  Bundle extras;
  Intent priorityIntent;
  /**
   * Built only when AppUtils.priorityNotification is 1, which is the same condition publishNote
   * checks before posting it.
   */
  private Notification notification;
  NotificationManager notificationManager;
  Spinner prioritySpinner;
  private NoteSettingsDialog waitDialog;
  Cursor noteCursor;
  AlarmDatabase noteStore;

  /**
   * Static and assigned only when extras are present, so a launch without extras keeps the value
   * left by the previous writer.
   */
  static boolean isNewNote;

  CommandRunner fileHelper;
  
  /**
   * Copies the private file named currentFileName into currentNotesDir, records its priority and
   * returns to DirContent. saveNote must have written the private file first; otherwise
   * openFileInput throws and the outer catch reopens DirContent and finishes.
   */
  private void publishNote() throws IOException
  {
    try {
        inStream = openFileInput(currentFileName);
        
        // check if the directory exists; if not create the directory structure
        
        if(!AppUtils.currentNotesDir.exists()) {
        	AppUtils.currentNotesDir.mkdirs();
        }
        
        // copy the file into the notes directory unless a new note would replace an existing file
                    
       File toSave = new File(AppUtils.currentNotesDir,currentFileName);
        
       // An existing note (no extras, or "new" false) always overwrites its file. A new note is
       // copied only when no file of that name exists. Example: a new note titled "Shop" while
       // Shop.txt exists skips to the toast below and the writer stays open with its text.
       if (extras == null || extras.getBoolean("new") == false || toSave.exists() == false) {
        	
          // createNewFile just returns false for an existing file; the FileOutputStream below
          // truncates it either way.
          toSave.createNewFile();
        	
          BufferedOutputStream out = 
                new BufferedOutputStream(new FileOutputStream(toSave),8000);
            
          byte[] buffer = new byte[1024];
          int bytesRead;
            
          // Copies in 1024-byte chunks until read returns -1 at end of file.
          while ((bytesRead = inStream.read(buffer)) > 0) {
            out.write(buffer,0,bytesRead);              
           }
            
            out.flush();
            out.close();
            inStream.close();  
            
            try {
            
               // get the current time
            
        	   String[] ids = TimeZone.getAvailableIDs(-8 * 60 * 60 * 1000);
               // Builds a zone at UTC−8 named after the first ID the platform lists for that
               // offset; an empty list throws here and the catch below skips the whole priority
               // step.
               SimpleTimeZone pdt = new SimpleTimeZone(-8 * 60 * 60 * 1000, ids[0]);
               // Daylight time starts on the first Sunday of April and ends on the last Sunday of
               // October, both at 02:00.
               pdt.setStartRule(Calendar.APRIL,1,Calendar.SUNDAY,2 * 60 * 60 * 1000);
               pdt.setEndRule(Calendar.OCTOBER,-1,Calendar.SUNDAY, 2 * 60 * 60 * 1000);
               Calendar calendar = new GregorianCalendar(pdt);
                   	           	
        	   // getTimeInMillis is the current instant, so the zone set up above does not change
        	   // this value.
        	   java.sql.Date currentDate = new java.sql.Date(calendar.getTimeInMillis());
        		  
        	   DateFormat formatter = new DateFormat();
        		  
               // The timestamp is used only when a new priority row is inserted.
               CharSequence dtm = formatter.format(AppUtils.dateFormat, currentDate);
               String timeStamp = (String) dtm;
               
              // get the priority level and notify the manager if a priority is set
            
              selectedPriority = (String) prioritySpinner.getSelectedItem();
            
              // These checks map the spinner label to the stored level; low is stored as "xlow".
              // If no label matches, priorityLevel keeps the value loaded in onCreate.
              if (selectedPriority.equals(getString(R.string.nopriority))) {
                priorityLevel = "None"; 
              }
            
              if (selectedPriority.equals(getString(R.string.high))) {
                priorityLevel = "High"; 
              }
            
              if (selectedPriority.equals(getString(R.string.medium))) {
                priorityLevel = "Medium";
              }
            
              if (selectedPriority.equals(getString(R.string.low))) {
                priorityLevel = "xlow";
              }
            
              // A reminder is posted only when a level is chosen and notifications are on; in that
              // case onCreate has already built the notification.
              if (priorityLevel.equals("None") || AppUtils.priorityNotification != 1) {
            	        	
               // get rid of previous notification
            	          	
               notificationManager.cancel(notificationId);
              }
              else {
                notificationManager.notify(notificationId, notification);
              }
            
              // see if the priority exists
            
              noteStore.open();       
            
              // Rows are keyed by file name together with the directory path.
              noteCursor =  noteStore.queryPriority(currentFileName,AppUtils.currentNotesDir.getPath());
       
              // if there is a prior entry for the file, update its level
       	      // or remove it when no priority is selected
       	          		
       	      if (noteCursor != null && noteCursor.getCount() > 0) {
       	    	  
       	        // Reads the row at whatever position queryPriority leaves the cursor; moveToFirst
       	        // is not called here.
       	        long fileId = noteCursor.getLong(
       	          noteCursor.getColumnIndexOrThrow("_id"));   	        	
 	        	
       	        // An existing row is deleted when the choice is "None"; otherwise its level is
       	        // updated.
       	        if (priorityLevel.equals("None")) {
       	        	
                  noteStore.deletePriority(fileId);
       	        }
       	        else {       	          	        
       	          noteStore.updateLevel(fileId,priorityLevel);
       	        }
       	      }
       	
       	      // insert a new priority
       	          		
       	      else {
       	        // Without a prior row, a row is inserted only for a real level, and only when the
       	        // query returned a cursor.
       	        if (noteCursor != null && priorityLevel.equals("None") == false) {
               	  
       	          String type = AlarmDatabase.fileType(currentFileName);
                  String theDirectory = AppUtils.currentNotesDir.getPath();
                  
                  noteStore.insertPriority(currentFileName,theDirectory,type,priorityLevel, timeStamp);
       	        }
       	      }
       	            	          		
       	      if (noteCursor != null) {
       	        noteCursor.close();
       	      }
            
              noteStore.close();
            }
            catch(Exception unclearError) {
            	// A failure in the timestamp or database step leaves the copied file in place and
            	// abandons the rest of the priority update.
            	if(AppUtils.exitRequested == false) {
            		openDirContent();
            	}
            	else {
            		AppUtils.exitRequested = false;
            	}
            }
            
      	    // After a successful copy, control goes back to the directory listing unless an exit
      	    // is pending, and the writer closes.
      	    if(AppUtils.exitRequested == false) {
      	    	openDirContent();
      	    }
      	    else {
      	    	AppUtils.exitRequested = false;
      	    }
      	    finish();
       }
       else {
    	 
         // don't create a copy if a duplicate file name exists: the writer stays open with its text
        	
    	 AppUtils.showToast(NoteWriter.this, getString(R.string.othernote));
       }
     }
    catch (Exception e) {
    	// Any failure while opening or copying the file returns to DirContent the same way.
    	if(AppUtils.exitRequested == false) {
    		openDirContent();
    	}
    	else {
    		AppUtils.exitRequested = false;
    	}
    	
    	finish(); 
    }
  }
  
  /**
   * Starts DirContent with request code 1 but does not finish this activity; every caller calls
   * finish itself.
   */
  final void openDirContent() {
	 priorityIntent = new Intent(this, DirContent.class);	    	  
	 startActivityForResult(priorityIntent,1);  
  }
  
  /**
   * Stores the trimmed body in AppUtils.noteText and in the private file currentFileName, then
   * calls publishNote. currentFileName must already hold the final name, which onKeyDown sets just
   * before calling this.
   */
  public final void saveNote()
  {

    // Trimming drops leading and trailing whitespace, so "  milk \n" is saved as "milk".
    AppUtils.noteText = bodyEditor.getText().toString().trim();
 
    FileOutputStream outStream = null;
    OutputStreamWriter outWriter = null;
    
    try {
      
      // MODE_PRIVATE replaces any earlier content of the private file.
      outStream = openFileOutput(currentFileName,MODE_PRIVATE);
      outWriter=new OutputStreamWriter(outStream); 
      outWriter.write(AppUtils.noteText);
      
      outWriter.flush();
  }
  catch (Exception e) {
	  if(AppUtils.exitRequested == false) {
          	
		 openDirContent();
	  }
	 else {
	 	AppUtils.exitRequested = false;
	 }
     // finish only schedules closing, so execution continues and publishNote below still runs
     // after this catch.
     finish(); 
  }
  finally {
	  	  
      try {
    	  // both stay null when the private file could not be opened
    	  if (outWriter != null) outWriter.close();
    	  if (outStream != null) outStream.close();
        }
        catch (IOException e) {
        	
        	if(AppUtils.exitRequested == false) {
              	
        		openDirContent();
        	}
        	else {
        		AppUtils.exitRequested = false;
        	}
        	
        	finish(); 
        }
  }
  
  // convert the temp file into a text file 
  
  try {
    publishNote();
   }
    catch(IOException e) {
    	if(AppUtils.exitRequested == false) {
		openDirContent();
      }
      else {
    	AppUtils.exitRequested = false;
      }
      finish(); 
    }
  }
  
  @ Override
  public void onConfigurationChanged(Configuration newConfig) {
	super.onConfigurationChanged(newConfig);
  }
  
  /**
   * Prepares the notification, loads the stored priority, and fills the editors and spinner.
   */
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
     
    extras = getIntent().getExtras();
    
    if (extras != null) {
      // The assignment stores the "new" flag in isNewNote; only an existing note reads its file
      // name.
      if (isNewNote = extras.getBoolean("new")) {
      // do nothing
      }
      else {
        intentFileName = extras.getString("fileName");
        currentFileName = intentFileName;
      }
    }
    
    // initiate the notification reminder
    
    Context context = getApplicationContext();
     
    CharSequence contentTitle = getString(R.string.notiftitle);
    CharSequence contentText = getString(R.string.notiftext);
    
    priorityIntent = new Intent(context, PriorityList.class);
    notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
     
    // With reminders on, builds a notification that opens PriorityList; otherwise any reminder in
    // slot 0 is removed.
    if (AppUtils.priorityNotification == 1) {
      notification = new Notification(R.drawable.icon, getString(R.string.notifmsg), System.currentTimeMillis());
      PendingIntent contentIntent = PendingIntent.getActivity(this, 0, priorityIntent, 0);
     
      notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
    }
    else {
      // cancel any existing notification   
      notificationManager.cancel(notificationId);  
    }
    
    waitDialog = new NoteSettingsDialog(this);
    noteStore = new AlarmDatabase(this); 
    
    // if it exists already, get the priority from the database
    
    noteStore.open();
    
    // do a priority query
    
    noteCursor =  noteStore.queryPriority(currentFileName,AppUtils.currentNotesDir.getPath());
    
    // Takes the stored level when a row exists; an empty or null result means no priority.
    if (noteCursor != null && noteCursor.getCount() > 0) {
      priorityLevel = noteCursor.getString(
          noteCursor.getColumnIndexOrThrow("level"));
    }
    else {
      priorityLevel = "None";
    }
    
    noteStore.close();
    
    if (noteCursor != null) {
      noteCursor.close();
    }
    
    fileHelper = new CommandRunner();
        
    setContentView(R.layout.notewriter);
    
    LinearLayout layout = (LinearLayout) findViewById(R.id.mainlayout);
    
    // A new note always starts with no priority, whatever the query returned.
    if(isNewNote) {
    	priorityLevel = "None";
    	titleEditor = (EditText) findViewById(R.id.title);    	
    	titleEditor.setInputType(InputType.TYPE_CLASS_TEXT);
    	titleEditor.setTextSize(AppUtils.noteTextSize);
    }
    else {
    	
    	titleEditor = (EditText) findViewById(R.id.title);
        titleEditor.setInputType(InputType.TYPE_CLASS_TEXT);
        titleEditor.setTextSize(AppUtils.noteTextSize);
        
        // Strips ".txt" for the title. Example: "Shop.txt" gives index 4 and the title "Shop". A
        // name without ".txt", or one that starts with it (index 0), finishes the writer instead.
        int period = currentFileName.lastIndexOf(".txt");
        
        if (period > 0) {
        	titleEditor.setText(currentFileName.substring(0,period));
        }
        else {
        	finish();
        }
    }
    
    bodyEditor = (EditText) findViewById(R.id.body);
    layout.setBackgroundColor(AppUtils.backgroundColor);
    
    bodyEditor.setTextColor(textColor);
    bodyEditor.setTextSize(AppUtils.noteTextSize);
    bodyEditor.setLineSpacing(AppUtils.noteLineSpacing, 1.0f);
    bodyEditor.setCursorVisible(true);
    // ellipsize is never assigned in this class, so null is passed.
    bodyEditor.setEllipsize(ellipsize);
    bodyEditor.setHorizontallyScrolling(false);
  
    // set focus and cursor on body 
    
    bodyEditor.requestFocus();
    bodyEditor.setFocusable(true);
    bodyEditor.setFocusableInTouchMode(true);
  
    // set the priority level
    
    prioritySpinner = (Spinner) findViewById(R.id.spinner);
    ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
   
    this, R.array.priority, android.R.layout.simple_spinner_item);
  
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    prioritySpinner.setAdapter(adapter);
  
    // Positions follow the order of R.array.priority: 0 none, 1 high, 2 medium, 3 low ("xlow").
    if (priorityLevel.equals("None")) {
      prioritySpinner.setSelection(0);
    }
  
    if (priorityLevel.equals("High")) {
      prioritySpinner.setSelection(1);
    }
  
    if (priorityLevel.equals("Medium")) {
      prioritySpinner.setSelection(2);
    }
  
    if (priorityLevel.equals("xlow")) {
      prioritySpinner.setSelection(3);
    }
  
    Button saveButton = (Button) findViewById(R.id.savenote);
    saveButton.setOnClickListener(new NoteWriterSaveListener(this));
 
    Button closeButton = (Button) findViewById(R.id.exitnote);
    closeButton.setOnClickListener(new NoteWriterBackListener(this));
  
    // An existing note's body comes from AppUtils.noteText, not from its file, and the cursor is
    // placed at the end. Example: a 12-character body gives selection 12.
    if (extras != null && extras.getBoolean("new") != true) {
    	int length = AppUtils.noteText.length();
    	bodyEditor.setText(AppUtils.noteText);
    	bodyEditor.setSelection(length);
    }
  }  
  
  /**
   * Closes the database and dismisses the settings dialog if it is still showing, so neither
   * outlives the activity.
   */
  @Override
  protected void onDestroy()
  {
    // close all cursors to avoid a memory leak
 
    if(noteStore != null) {
      noteStore.close();
      noteStore = null;
    }
    
    if(savedCursor != null) {
    	savedCursor.close();
    	savedCursor = null;
    }
    
    if(waitDialog != null) {
      if (waitDialog.isShowing()) { 
        waitDialog.dismiss();        
      }
      waitDialog = null;
    }
    
    super.onDestroy();   
  }
  
  /**
   * Back with a non-blank title saves under the title passed through AppUtils.sanitizeFileName
   * plus ".txt". A blank title only shows a toast and keeps the writer open. Either way Back is
   * consumed and never reaches the default handler.
   */
  @Override 
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    boolean handled = false;
    
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
      
      String tempTitle = titleEditor.getText().toString().trim();    
      
      if (tempTitle.trim().length() > 0) {
        currentFileName = AppUtils.sanitizeFileName(tempTitle) + ".txt";
        saveNote();
        finish();
      }
      else {
        AppUtils.showToast(NoteWriter.this, getString(R.string.notetitle));
      }
      
      handled = true;
    }
    else { 
      handled = super.onKeyDown(keyCode, event) ;
    }
    return handled;
  }
  
  @Override
  protected void onPause()
  {
    super.onPause();
  }
  
  @Override
  protected void onResume() {
    super.onResume();
  }
  
  @Override
  protected void onStop()
  {
	// finish the activity when an exit was requested
	  
    if (AppUtils.exitRequested) {
    	// A stopped writer finishes while an exit is pending; the flag is left set here for other
    	// activities to see.
    	finish();
    }
    super.onStop();
  } 
}
