/*
 * Lists the entries of the priority index kept in AlarmDatabase and opens the one the user taps.
 * loadNotes copies each row of queryByLevel into five parallel arrays before the list adapter is
 * built, and onListItemClick reads the tapped row back from those arrays. Depending on the stored
 * type, the file's location is handed to the next screen through AppUtils.currentFileName and
 * AppUtils.currentNotesDir, and this screen then finishes. When the file is gone or cannot be
 * opened, removeMovedNote deletes its index row, using the fileName and folderPath fields that the
 * click set.
 */
package com.dalvivex.extranote;

import android.app.Dialog;
import android.app.ListActivity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class PriorityList extends ListActivity {
	
	/**
	 * Replaced by a new adapter on every loadNotes call; the old one is only dropped.
	 */
	private PriorityListAdapter listAdapter;
	private NotificationManager notificationManager;
	/**
	 * Always 0, so the notification cancelled in removeMovedNote is always the one with this id.
	 */
	private int notificationId = 0;
	
	Cursor cursor;
	AlarmDatabase noteIndex;
	String emptyText = "";
	FileOutputStream outStream = null;
	OutputStreamWriter outWriter = null;
    FileInputStream inStream = null;
    InputStreamReader inReader = null;
	/**
	 * Set in onListItemClick before any use; removeMovedNote reads fileName and folderPath, so it
	 * is only meaningful after a click has filled them.
	 */
	private String fileName;	
	private String folderPath;
	private String fileType;
	
	/**
	 * Parallel arrays: index i in all five describes the same row of queryByLevel, in the cursor's
	 * order, and a list position is used directly as that index.
	 */
	String [] titles;
	String [] folders;
	String [] types;
	String [] levels;
	String [] dates;
	
	Bundle extras;
	Dialog helpDialog;

	/**
	 * Opens the index, copies every row into the arrays, closes the database and cursor, and then
	 * attaches a fresh adapter. The arrays are filled before the adapter is created.
	 */
	private void loadNotes(){
		
		noteIndex = new AlarmDatabase(this);
		noteIndex.open();
		cursor = noteIndex.queryByLevel();
		int noteCount = cursor.getCount();
		
		titles = new String[noteCount];
		folders = new String[noteCount];
		types = new String[noteCount];
		levels = new String[noteCount];
		dates = new String[noteCount];
		
		// With no rows the arrays have length zero and the cursor is never moved, yet the adapter
		// is still set, so an empty list is shown.
		if(noteCount > 0){
			cursor.moveToFirst();	
		for(int i = 0; i < noteCount; i++){
			titles[i] = cursor.getString(
					cursor.getColumnIndexOrThrow("title"));		
			// Titles and folders pass through AppUtils.restoreQuotes before use, including when
			// they are used to build file paths.
			titles[i] = AppUtils.restoreQuotes(titles[i]);
					
			folders[i] = cursor.getString(
					cursor.getColumnIndexOrThrow("folder"));
			folders[i] = AppUtils.restoreQuotes(folders[i]);

			types[i] = cursor.getString(
					cursor.getColumnIndexOrThrow("type"));
			
			levels[i] = cursor.getString(
					cursor.getColumnIndexOrThrow("level"));
				
			dates[i] = cursor.getString(
					cursor.getColumnIndexOrThrow("date"));
								
			cursor.moveToNext();
			}//loop
		}
		
		// After this point the rows exist only in the arrays; the database and cursor are closed.
		noteIndex.close();
		cursor.close();
		

		if (listAdapter != null){
			listAdapter = null;
		  }
			  listAdapter = new PriorityListAdapter(this);
				setListAdapter(listAdapter);	
		
}	
	
	/**
	 * Shows a "moved" toast, then deletes the index row matching fileName in folderPath. Any
	 * exception leaves the screen, as the other failure paths do.
	 */
	private void removeMovedNote(){
    	try{
    		AppUtils.showToast(this,getString(R.string.file) + fileName + " " + getString(R.string.moved));
    		
			noteIndex = new AlarmDatabase(this);
			noteIndex.open();
			cursor = noteIndex.queryPriority(fileName, folderPath);
			if( (cursor != null) && (cursor.getCount() > 0) ){
				int n = cursor.getCount();
				if(n > 0){
					long key = cursor.getLong(
							cursor.getColumnIndexOrThrow("_id"));
					noteIndex.deletePriority(key);
				}
				noteIndex.close();
				if (cursor != null) {
					cursor.close();
					}	
				// The notification is cancelled only when exactly one index row matched the file.
				if(n == 1){
				// Only delete the top item now
				notificationManager.cancel(notificationId);
				}
			}//end if cursor row > 0
    	}// end try
    	catch(Exception e){
    		// Common exit rule: if AppUtils.exitRequested is not set, DirContent is started; if it
    		// is set, the flag is consumed instead. Either way this activity finishes.
    		if( AppUtils.exitRequested != true){
        		goBack();
        		}
        		else{
        			AppUtils.exitRequested = false;
        		}
    			finish();
    			
    	}// end catch
    }// end removeMovedNote
	
	// GoBack Method 
	final void goBack(){
		// Opens the folder browser with request code 1; callers call finish() afterwards.
		intent = new Intent(this, DirContent.class);
		startActivityForResult(intent, 1);
		}//end goBack
	private Intent intent;

	/**
	 * Reads the whole file into AppUtils.noteText, each line followed by "\n" plus one trailing
	 * space. Lines "a" and "b" give "a\nb\n ", and an empty file gives " ".
	 */
	private void openAlarm(){
			BufferedReader myReader;
			
			try{
			File dir = new File(AppUtils.currentNotesDir + "/" +  AppUtils.currentFileName); 
			FileInputStream fileInputStream = new FileInputStream (dir);
			myReader = new BufferedReader(new InputStreamReader(fileInputStream));
			String aDataRow = ""; 
				String aBuffer = ""; 
				// Each line read is appended with string concatenation, so a file of n lines
				// builds n intermediate strings.
				while ((aDataRow = myReader.readLine()) != null) { 
					aBuffer += aDataRow + "\n";
					}
			AppUtils.noteText = aBuffer + " ";
			
			intent = new Intent(this, AlarmViewer.class);
			startActivityForResult(intent, 1);
 
			}catch (FileNotFoundException e) { 
				// FileNotFoundException and IOException are handled the same way: the viewer is
				// not started and the screen exits by the common rule.
				if( AppUtils.exitRequested != true){
	        		goBack();
	        	}
	        	else{
	        		AppUtils.exitRequested = false;
	        	}
	        		finish();
			}catch (IOException e) { 
				if( AppUtils.exitRequested != true){
	        		goBack();
	        		}
	        		else{
	        			AppUtils.exitRequested = false;
	        		}
	        		finish();
			} // end outer try/catch
	}// end openAlarm()
	
	// TextView
	private TextView helpText;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);// Never let the title bar come on.

		  notificationManager = (NotificationManager)
		  getSystemService(Context.NOTIFICATION_SERVICE);
		  
		  // Without mounted storage nothing is loaded; the else branch shows a toast and closes
		  // the activity.
		  if( AppUtils.isStorageMounted()){
			  
			 // Creates the settings folder on first use, before any list is shown.
			 if(!AppUtils.settingsDir.exists()){
					AppUtils.settingsDir.mkdirs();
				}
		  
		  
		  setContentView(R.layout.prioritylist);
				
		LinearLayout mypriorityLayout = (LinearLayout) findViewById(R.id.mainlayout);
		mypriorityLayout.setBackgroundColor(AppUtils.backgroundColor);
          
        setTitle(getString(R.string.priority));
        setTitleColor(Color.RED);
                
        Button buttonSave = (Button)findViewById(R.id.cancel);
        buttonSave.setTextColor(AppUtils.titleColor);
        buttonSave.setOnClickListener(new PriorityDoneListener(this));
        
        Button buttonHelp = (Button)findViewById(R.id.help);
        buttonHelp.setTextColor(AppUtils.titleColor);
        buttonHelp.setOnClickListener(new PriorityMenuListener(this));
        
        // Help dialog
		helpDialog = new Dialog(this);
		helpDialog.setContentView(R.layout.diag_help);
		helpDialog.setTitle(getString(R.string.helpad101));
		helpText = (TextView) helpDialog.findViewById(R.id.helptext);
		helpText.setText(getString(R.string.helpad102));
		Button dismissButton = (Button) helpDialog.findViewById(R.id.close);
		dismissButton.setOnClickListener(new PriorityDismissListener(this));
		
		// Runs last, after setContentView, so that setListAdapter has a list view to attach to.
		loadNotes();
		
		  
		  }// if mounted
		  else{
				AppUtils.showToast(this, getString(R.string.nocard));
				finish();
				}// end if/else sdcard
    }// end onCreate()

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
		super.onCreateOptionsMenu(menu);
		// The id 1 here is the one matched by case 1 in onMenuItemSelected.
		menu.add(0,1,1,R.string.help).setIcon(android.R.drawable.ic_menu_help);

		return true;
	}
	
    @Override
	protected void onDestroy(){
		// Kill the memory
	    if( listAdapter != null){
	    	listAdapter = null;
	    }
	    
	    if (helpDialog != null){
            if( helpDialog.isShowing()){
            	helpDialog.dismiss();
            }
            helpDialog = null;
        }// help
	    
		super.onDestroy();
	}// end onDestroy
	
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		    // Only the first press of Back is taken; held-key repeats fall through to the default
		    // handling.
		    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
		    	if( AppUtils.exitRequested != true){
		    		goBack();
		    		}
		    		else{
		    			AppUtils.exitRequested = false;
		    		}
		    			finish();
		    			handled = true;
		    
		    }
		    
		    if (!handled){
		    	handled = super.onKeyDown(keyCode, event);
		    }

		    return handled;
	}// onKeyDOwn
	
	@Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        try{
        	// Get the item that was clicked
        
        int index = position;

        // Reads the tapped entry from the parallel arrays; these fields are later used by
        // removeMovedNote.
        folderPath = folders[index];
        fileName = titles[index];
        fileType = types[index];
   
        try{
      	  File src = new File(folderPath + "/" + fileName);
      	  
      	// For example, folderPath "/sdcard/notes" and fileName "a.txt" are checked as
      	// "/sdcard/notes/a.txt".
      	if(src.exists()){
	    	 if (src.isDirectory()){ 
	    		 // A folder entry makes it the current directory and returns to DirContent with
	    		 // it, unless an exit is pending.
	    		 AppUtils.currentNotesDir = src;
	    		 if( AppUtils.exitRequested != true){
	  	    		goBack();
	  	    		 }
	  	    		else{
	  	    			AppUtils.exitRequested = false;
	  	    		}
	    	 }
	    	 else{
	    		 // The type checks are independent ifs, not a chain. A type that matches none of
	    		 // them starts no screen, but the activity still finishes below.
	    		 if (fileType.equals("text")){
	    			  FileInputStream fileInputStream = new FileInputStream (src);
	    			  BufferedReader myReader = new BufferedReader(
	    					    new InputStreamReader(fileInputStream));
	    			  String aDataRow = ""; String aBuffer = ""; while ((aDataRow = myReader.readLine()) != null) { aBuffer += aDataRow + "\n"; 
	    			}
	    			  // Text content is placed in AppUtils.noteText before NoteViewer starts,
	    			  // in the same format as openAlarm.
	    			  AppUtils.noteText = aBuffer + " ";

	    	 
	    	 AppUtils.currentFileName = fileName;// fileName is the file name
	    	 AppUtils.currentNotesDir = new File(folderPath);
	    	 
	    	 intent = new Intent(this, NoteViewer.class);
 			startActivityForResult(intent, 1);
 			}// end if Text
	    	 
	    	 if (fileType.equals("checklist")){
	    		 AppUtils.currentFileName = fileName; 
    			 AppUtils.currentNotesDir = new File(folderPath);
    			   
    			  intent = new Intent(this, CheckList.class);
     			  startActivityForResult(intent, 1);
			 }
	    	 
			 if (fileType.equals("draw") || fileType.equals("photo")){
	    	 AppUtils.currentFileName = fileName; 
			 AppUtils.currentNotesDir = new File(folderPath);
			 intent = new Intent(this, PaintViewer.class);
			 startActivityForResult(intent, 1);
			 }
    		 
    		 if (fileType.equals("audio")){
    		 AppUtils.currentFileName = fileName; 
    		 AppUtils.currentNotesDir = new File(folderPath);

    		 intent = new Intent(this, RecordPlay.class);
 			startActivityForResult(intent, 1);
    		 }
    		 
    		 // Alarm
	    	 if (fileType.equals("alarm")){
	    		 AppUtils.currentFileName = fileName; // fileName is the file name
	    		 AppUtils.currentNotesDir = new File(folderPath);
	    		
	    		 openAlarm();
	    		
	    	 }//end if alarm
	    	 

	    	 	 }// end if not a dir
	    		// Reached for every existing file or folder, so the list closes whether or not a
	    		// viewer was started.
	    		finish();
	    	
   	  }// end if file exists
      	else{
      		// A missing file has its index row removed first, then a "not found" toast is shown
      		// and the screen exits.
      		removeMovedNote();
	  		AppUtils.showToast(this,getString(R.string.filenot));    		 
	  		if( AppUtils.exitRequested != true){
	    		goBack();
	    		}
	    		else{
	    			AppUtils.exitRequested = false;
	    		}
				finish();
      	}

      }// end try
      catch (FileNotFoundException e) { 
   	 // Any failure while opening is treated like a moved file: the index row is removed before
   	 // leaving.
   	 removeMovedNote();
   	if( AppUtils.exitRequested != true){
 		goBack();
 		}
 		else{
 			AppUtils.exitRequested = false;
 		}
	    	finish();
      }// end catch
      catch(Exception e){
    	  removeMovedNote();
    	if( AppUtils.exitRequested != true){
      		goBack();
      		}
      		else{
      			AppUtils.exitRequested = false;
      		}
			finish();
      }
        }// end try
     catch(Exception u){
   	 removeMovedNote();
	  if( AppUtils.exitRequested != true){
    		goBack();
    		}
    		else{
    			AppUtils.exitRequested = false;
    		}
			finish();
     }// end catch
        
        
    }// end item click
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item){
		boolean handled = false;
		
	        switch (item.getItemId()) {

	            case 1:
	            	// Help Page
	            	intent = new Intent(this, HelpPage.class);
	            	
	            	// The "source" extra set to "PriorityList" is passed to HelpPage, and this
	            	// list then finishes.
	            	extras = new Bundle();
	            	extras.putString("source", "PriorityList");
	            	intent.putExtras(extras);
	            	
	            	startActivityForResult(intent,1); 
	            	
	            	
	            	finish();
	            	handled = true;
	            	
	            	break;

	            default:
	            	handled = super.onMenuItemSelected(featureId, item);
	        }
		return handled;
	}
	
	@Override
	protected void onStop() {
	    // Keeps a pending exit request moving, so a stopped list closes instead of staying in the
	    // back stack.
	    if( AppUtils.exitRequested == true ){
	    	finish();
	    }

	    super.onStop();
	}// stop
	
}// end PriorityList
