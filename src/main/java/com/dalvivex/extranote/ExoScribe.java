/*
 * Entry activity that prepares shared state and then hands off to another screen. onCreate records
 * screen size in AppUtils and runs setup only when external storage is mounted. setup takes one of
 * three paths based on AppUtils flags: first run writes default settings and shows the license
 * dialog, the encrypted path migrates legacy settings files into AlarmDatabase and shows the
 * update dialog, and otherwise it calls openNote. openNote reads the optional notetype, notename
 * and notepath extras, stores the file name, folder and sometimes the note text in AppUtils
 * statics, starts the matching viewer or the folder browser, and always finishes this activity.
 */
package com.dalvivex.extranote;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

public class ExoScribe extends Activity
{
	/**
	 * Created in setup and opened only around each group of calls; onDestroy closes it if it is
	 * still held.
	 */
	private AlarmDatabase database;
	/**
	 * Holds the settings query from setup; it is closed there, or in onDestroy if an exception
	 * left it open.
	 */
	private Cursor cursor;

	/**
	 * Set in openNote to the notes folder on external storage and shared through this static
	 * field.
	 */
	public static File notesDir;
	
	public static String textBuffer = "";
	public static String textTitle = "";

	public static boolean launched = false;
	
	float textSize = 7;

	int mode = 1;

	/**
	 * Records whether any branch of openNote started a screen; it is reset to false for each
	 * launch that carries extras.
	 */
	private boolean opened = false;

	private AlertDialog.Builder showDialog;
    private Intent launchIntent;

    private String noteType;
    private String notePath;
    private String noteName;

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	//==========

	//Setup ExtraNote on launch
    final void setup()
    {
    	//Initialise settings database
        database = new AlarmDatabase(this);

    	//Open and close settings database
    	database.open();
    	database.close();
    	
		if(AppUtils.locked)
		{
	        //Save new settings
			database.open();
			database.initSettingsRow();
			// The default row is created before it is saved, so first run stores default settings.
			database.saveSettings();
			database.close();
			
	    	//Show license
	    	showDialog = new AlertDialog.Builder(this);

			showDialog.create();
	    	showDialog.setTitle(getString(R.string.license1));
	    	showDialog.setView(LayoutInflater.from(this).inflate(R.layout.license, null));
	    	// Accept and decline go to listener objects given this activity; this branch never
	    	// reaches openNote, so any further step comes from them.
	    	showDialog.setPositiveButton(getString(R.string.accept), new ScribeRunListener(this));
		    showDialog.setNegativeButton(getString(R.string.decline), new ScribeInvokeListener(this));
		    showDialog.show();
		}
		
		//Update encrypted notes if necessary
		else if(AppUtils.encrypted)
		{
	   		//Check if file encryption key exists
	    	if(AppUtils.settingsDir.exists() && (new File(AppUtils.settingsDir + "/" + AppUtils.prioritySortKey)).exists())
	    	{
	    		//Import key file into database and delete
	    		database.open();
	    		// The legacy key file is imported into the database and then deleted, so on later
	    		// launches this block is skipped.
	    		database.importLegacyFile();
	    		database.close();

	    		//Delete legacy settings file
	    		CommandRunner commands = new CommandRunner();
	    		// The file is removed by a shell command run through CommandRunner, after its
	    		// contents have been imported.
	    		commands.shell.execute("rm " + AppUtils.settingsDir.getPath() + "/" + AppUtils.prioritySortKey);
	    	}

	    	//Load/initialise settings database
	    	database.open();
	    	// An empty result means no settings row exists yet, so defaults are written; otherwise
	    	// the existing row gets its alarm start date updated.
	    	cursor = database.querySettings();

	    	//Initialise settings database if no settings found
	    	if(cursor.getCount() == 0)
	    	{	    		
		        //Set default settings
		        database.initSettingsRow();

		        //Save default settings
		    	database.saveSettings();
	    	}
	    	
	    	//Update start date for alarms
	    	else
	    	{
	    		//Update start date for alarms
	    		database.updateStartDate();
	    	}
    	
			// The cursor is closed before the database that produced it.
			cursor.close();
	    	database.close();

	    	//Remove legacy settings directory if found
			File settingsFile = new File(AppUtils.settingsDir + "/" + AppUtils.settingsFileName);
	    	
			if(settingsFile.exists())
		    {
				CommandRunner commands = new CommandRunner();
				// Finding the legacy settings file removes the whole settingsDir recursively,
				// along with anything else inside it.
				commands.shell.execute("rm -r " + AppUtils.settingsDir.getPath());
		    }

		    //Show update information
		    showUpdateDialog();
		}

		//Open note
		else
		{
			// Only this branch opens a note directly; the other two end on a dialog.
			openNote();
		}
	}
	
	//==========
	
    //Ensure note opened
    final void openNote()
    {
		//Launch SD card browser
        if(AppUtils.isStorageMounted())
        {
			//Set selecting flag
        	AppUtils.isSelecting = true;
        	
			//Set up directory based on external memory
			ExoScribe.notesDir = new File(Environment.getExternalStorageDirectory(), AppUtils.notesExternalPath);

			//Initialise directory
			if(!ExoScribe.notesDir.exists())
			{
				// mkdirs also creates any missing parent folders.
				ExoScribe.notesDir.mkdirs();
			}

			//Set default note directory on SD card
			AppUtils.currentNotesDir = ExoScribe.notesDir;

	        //Load settings
	        database.open();
	        // Settings are loaded into memory before any branch below starts another activity.
	        database.loadSettings();
	        database.close();
			    					    				        	
	        //Check if Intent running app
	        Bundle bundle = getIntent().getExtras();

	        // Extras name a specific note to open; without them the folder browser starts.
	        if(bundle != null)
	        {
	        	// exitRequested stays true only when a screen was started; the failure check below
	        	// and the no-extras branch set it back to false.
	        	AppUtils.exitRequested = true;
	        	opened = false;

	        	//Open text note
	        	noteType = bundle.getString("notetype");

	        	// The type checks are separate ifs, but at most one matches because the strings
	        	// differ. If notetype is missing, noteType is null and this call throws; reached
	        	// from onCreate, that exception lands in its catch.
	        	if(noteType.equals("text"))
	        	{
		        	//Set file name
	        		noteName = bundle.getString("notename");
		         	// The viewers are given no extras, so the file name and folder are set in
		         	// AppUtils before each start.
		         	AppUtils.currentFileName = noteName;

		         	//Set directory path
		         	notePath = bundle.getString("notepath");
		         	AppUtils.currentNotesDir = new File(notePath);
		        	
		         	//Initialise file
		        	File textFile = new File(notePath + "/" + AppUtils.currentFileName);
		        	
		        	// loadTextNote reads notePath and noteName, which are assigned above; a
		        	// missing file leaves opened false.
		        	if(textFile.exists())
		        	{
		        		//Load text
		        		loadTextNote();           	
			    		
		        		//Open text note
		    			launchIntent = new Intent(this, NoteViewer.class);
		    			startActivityForResult(launchIntent, 1);

		    			opened = true;
		        	}
	        	}

	        	//Open checklist
	        	if(noteType.equals("checklist"))
	        	{
		        	//Set file name
	        		noteName = bundle.getString("notename");
		         	AppUtils.currentFileName = noteName;

		         	//Set directory path
		         	notePath = bundle.getString("notepath");
		         	AppUtils.currentNotesDir = new File(notePath);
		        	
		         	//Initialise file
		        	File checkFile = new File(notePath + "/" + AppUtils.currentFileName);
		        	
		        	if(checkFile.exists())
		        	{
			        	 //Open checklist
		    			launchIntent = new Intent(this, CheckList.class);
		    			startActivityForResult(launchIntent, 1);

		    			opened = true;
		        	}
	        	}

	        	//Open drawing or photo
	        	if(noteType.equals("drawing") || noteType.equals("photo"))
	        	{
		        	//Set file name
	        		AppUtils.currentFileName = bundle.getString("notename");

	        		//Set directory path
		         	notePath = bundle.getString("notepath");
		         	// Drawings and photos share PaintViewer; this branch sets
		         	// AppUtils.currentFileName but leaves the noteName field unchanged.
		         	AppUtils.currentNotesDir = new File(notePath);
		        	
		         	//Initialise file
		        	File drawFile = new File(notePath + "/" + AppUtils.currentFileName);
		        	
		        	if(drawFile.exists())
		        	{
			        	//Open drawing note
		    			launchIntent = new Intent(this, PaintViewer.class);
		    			startActivityForResult(launchIntent, 1);

		    			opened = true;
		        	}
	        	}

	        	//Open audio
	        	if(noteType.equals("audio"))
	        	{
		        	//Set file name
	        		AppUtils.currentFileName = bundle.getString("notename");
	        		
		        	//Set directory path
	        		notePath = bundle.getString("notepath");
		         	AppUtils.currentNotesDir = new File(notePath);
		        	
		        	//Initialise file
		        	File audioFile = new File(notePath + "/" + AppUtils.currentFileName);
		        	
		        	if(audioFile.exists())
		        	{
			        	//Open audio player/recorder
		    			launchIntent = new Intent(this, RecordPlay.class);
		    			startActivityForResult(launchIntent, 1);
		
		    			opened = true;
		        	}
	        	}

	        	//Open directory
	        	if(noteType.equals("folder"))
	        	{
		        	//Set file name
	        		noteName = bundle.getString("notename");
	        		
		         	//Set directory path
		        	notePath = bundle.getString("notepath");
		         	AppUtils.currentNotesDir = new File(notePath);
		        	
		         	//Initialise directory
		        	File subFolder = new File(notePath);
		        	
		        	if(subFolder.exists())
		        	{
		        		//Start direct folder navigator
		    			launchIntent = new Intent(this, DirContent.class);
		    			startActivityForResult(launchIntent, 1);

		    			opened = true;
		        	}
	        	}

	        	//Priority list
	        	if(noteType.equals("priority"))
	        	{
		        	//Open priority list
		    		launchIntent = new Intent(this, PriorityList.class);
		    		// No notepath is read and no file is checked, and the list opens with
		    		// startActivity, so no result is requested.
		    		startActivity(launchIntent);
		    		
	    			opened = true;
	        	}

	        	//Alarm
	        	if(noteType.equals("alarm"))
	        	{
		        	//Set file name
	        		noteName = bundle.getString("notename");
	        		// The alarm branch reads the file itself rather than through loadTextNote, and
	        		// leaves AppUtils.currentFileName and currentNotesDir unchanged.
	        		String fileText = "";

		         	//Set directory path
		        	notePath = bundle.getString("notepath");
		        	
		        	try
		        	{
		        		//Initialise file
		        		File alarmFile = new File(notePath + "/" + noteName);
			         	
		        		//Open file
		        		FileInputStream fis = new FileInputStream(alarmFile);
		        		BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
		        		String line = new String();

		        		//Load note text
		        		while((line = reader.readLine()) != null)
		        		{
		        			// Each line gets its newline back: lines "a" and "b" become "a",
		        			// newline, "b", newline, and a space is appended before the text is
		        			// stored.
		        			fileText = fileText + line + "\n";
		        		}
		        		// The reader is closed only after the loop finishes reading.
		        		reader.close();

		        		//Store loaded text
	    				AppUtils.noteText = fileText + " ";

		    			//Open alarm viewer
		    			launchIntent = new Intent(this, AlarmViewer.class);
		    			startActivityForResult(launchIntent, 1);

		    			opened = true;
		        	}
		        		
		        	catch(FileNotFoundException fileNotFound)
		        	{
		        		//Inform user that opening note failed
	        			AppUtils.showToast(this, getString(R.string.filenot));
		        	}

			    	catch(IOException ioErr)
			    	{
	        			//Inform user that opening note failed
	        			AppUtils.showToast(this, getString(R.string.filenot));
			    	}	
	        	}
	        	
	        	//Inform user if file opening failed or bad file type
	        	if(!opened)
	        	{
	        		// This is also reached after an alarm read error, so that case shows the same
	        		// message twice.
	        		AppUtils.exitRequested = false;
	        		AppUtils.showToast(this, getString(R.string.filenot));
	        	}
	        }

	        //Open SD card browser if Intent not running app
	        else
	        {
	        	// With no extras, the app simply opens the browser at the default notes folder.
	        	AppUtils.exitRequested = false;

	        	//Open file browser
	    		launchIntent = new Intent(this, DirContent.class);
	    		startActivityForResult(launchIntent, 1);
	        }
	    }

        //Inform user of external memory not available
	    else
	    {
	    	// With no external storage, both flags are cleared before the message is shown.
	    	AppUtils.isSelecting = false;
	    	AppUtils.exitRequested = false;

	    	// openNote finishes this activity on every path, after starting the target or showing
	    	// the message.
	    	AppUtils.showToast(this, getString(R.string.nocard));
	    }
        
        //Close activity
        ExoScribe.this.finish();
    }

	//==========

	//Load text note content
    private void loadTextNote()
    {
	    //Import text file
		String importText = "";

		// Reads the file line by line into importText. On a read error the toast and finish run,
		// but whatever was read is still stored, and openNote goes on to start NoteViewer.
		try
    	{
    		//Initialise file
    		File textFile = new File(notePath + "/" + noteName);
         	
    		//Open file
    		FileInputStream fis = new FileInputStream(textFile);
    		BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
    		String line = new String();

    		//Load note text
    		while((line = reader.readLine()) != null)
    		{
    			importText = importText + line + "\n";
    		}
    	}
    		
    	catch(FileNotFoundException fileNotFound)
    	{
        	//Inform user that opening note failed
        	AppUtils.showToast(this, "Cannot access file");
        	// finish only marks the activity to close; execution continues to the assignment
        	// below.
        	ExoScribe.this.finish();
    	}

    	catch(IOException ioErr)
    	{
        	//Inform user that opening note failed
        	AppUtils.showToast(this, "Cannot access file");
        	ExoScribe.this.finish();
    	}

        //Store loaded text
    	AppUtils.noteText = importText + " ";
    }
	
    //==========
    
	//Update settings
    public final void showUpdateDialog()
    {
    	//Show update
    	showDialog = new AlertDialog.Builder(this);

		showDialog.create();
    	showDialog.setTitle(getString(R.string.update1));
    	showDialog.setView(LayoutInflater.from(this).inflate(R.layout.show_update, null));
    	// The OK button is handled by a listener given this activity; nothing after the dialog
    	// runs in this method.
    	showDialog.setPositiveButton(getString(R.string.ok), new ScribeResetListener(this));
	    showDialog.show();    	
    }

    //==========

    
	//Set up screen settings
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

        //Remove title and hide notification bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature must run before any content is set, which is why the window setup
        // comes first.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //Determine smaller screen dimension
		Display screenDisplay = getWindowManager().getDefaultDisplay();

		// These sizes are static fields in AppUtils shared with other screens; e.g. 480 x 800
		// gives smallerScreenSide 480, and a square screen takes the height.
		AppUtils.screenWidth = screenDisplay.getWidth();
		AppUtils.screenHeight = screenDisplay.getHeight();

		if(AppUtils.screenWidth < AppUtils.screenHeight)
		{
			AppUtils.smallerScreenSide = AppUtils.screenWidth;
		}

		else
		{
			AppUtils.smallerScreenSide = AppUtils.screenHeight;
		}

		//Check if SD card inserted
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			// Any exception from setup, such as a missing notetype or a database failure, shows
			// the no-card message and closes the activity.
			try
			{
				setup();
			}

			catch(Exception e)
			{
	    		AppUtils.showToast(this, getString(R.string.nocard));
				ExoScribe.this.finish();
			}

		}

		//Display warning and close app if SD card unavailable
		else
		{
			// Without mounted storage setup never runs, and the dialog's OK listener receives this
			// activity.
			showDialog = new AlertDialog.Builder(this);

			showDialog.create();
			showDialog.setTitle("SD Card Unavailable");
			showDialog.setPositiveButton(getString(R.string.ok), new ScribeExitListener(this));
			showDialog.show();
		}
	}

	//==========
	
	//Free database
	@Override
	protected void onDestroy()
	{
		// Either may still be open if setup threw between an open and its close.
		if(database != null)
		{
			database.close();
			database = null;
		}

   		if(cursor != null)
   		{
   			cursor.close();
   			cursor = null;
   		}

    	super.onDestroy();
	}
}
