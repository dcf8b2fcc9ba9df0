/*
 * Settings screen: onCreate creates the eight settings dialogs up front, applies the shared
 * background color and wires each button to a listener given this activity. onDestroy dismisses
 * any dialog still showing and drops the references. Back opens DirContent and closes this screen.
 */
package com.dalvivex.extranote;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * This activity lists the application settings
 * and opens the dialog of each of them.
 * 
 */
public class SettingsPref extends Activity {
	/** Declaring intents here */
	private Intent launchIntent = null; 

	/** Declaring various dialogs */
	NotifPriorityDialog priorityListDialog;
	/**
	 * Created once in onCreate and released in onDestroy.
	 */
	AlarmDialog alarmDialog;
	ChecklistDialog checklistDialog;
	DateFormatDialog dateFormatDialog;
	NoteSettingsDialog noteSettingsDialog;
	ListPrefDialog listPrefDialog;
	ThemeDialog themeDialog;
	ThemeColorDialog bckColorDialog;

	/**
	 * Opens DirContent with request code 1; the caller finishes this activity right after.
	 */
	final void openDirectory() {
		launchIntent = new Intent(this, DirContent.class);
		startActivityForResult(launchIntent, 1);
	}  	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		// requestWindowFeature must run before setContentView, which Android enforces by throwing
		// otherwise.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dateFormatDialog = new DateFormatDialog(this);
		noteSettingsDialog = new NoteSettingsDialog(this);
		themeDialog = new ThemeDialog(this);
		listPrefDialog = new ListPrefDialog(this);
		checklistDialog = new ChecklistDialog(this);
		bckColorDialog = new ThemeColorDialog(this);
		priorityListDialog = new NotifPriorityDialog(this);
		alarmDialog = new AlarmDialog(this);

		setContentView(R.layout.settingspref);

		LinearLayout mainLayout = (LinearLayout) this.findViewById(R.id.mainlayout);
		// The color is read once from the static AppUtils.backgroundColor, so a change shows only
		// when the screen is created again.
		mainLayout.setBackgroundColor(AppUtils.backgroundColor);


		((Button) findViewById(R.id.dateformat)).setOnClickListener
			(new PrefDialogOneListener(this));
		((Button) findViewById(R.id.noteset)).setOnClickListener
			(new PrefDialogTwoListener(this));
		((Button) findViewById(R.id.listpref)).setOnClickListener
			(new PrefDialogThreeListener(this));
		((Button) findViewById(R.id.checklist)).setOnClickListener
			(new PrefDialogFourListener(this));
		((Button) findViewById(R.id.theme)).setOnClickListener
			(new PrefDialogFiveListener(this));
		((Button) findViewById(R.id.bckcolor)).setOnClickListener
			(new PrefDialogSixListener(this));
		((Button) findViewById(R.id.prioritylist)).setOnClickListener
			(new PrefDialogSevenListener(this));

		((Button) findViewById(R.id.alarm)).setOnClickListener
			(new PrefDialogEightListener(this));
		((Button) findViewById(R.id.cancel)).setOnClickListener
			(new PrefSaveFinishListener(this));
	}

	@Override
	protected void onDestroy() {		
		// Dialogs still showing are dismissed before the activity is destroyed, so none is left
		// attached to a window that is going away.
		if (noteSettingsDialog != null) { 
			if (noteSettingsDialog.isShowing()) { noteSettingsDialog.dismiss(); }
			noteSettingsDialog = null;
		}       
		if (themeDialog != null) { 
			if (themeDialog.isShowing()) { themeDialog.dismiss(); }
			themeDialog = null;
		}
		if (dateFormatDialog != null) { 
			if (dateFormatDialog.isShowing()) { dateFormatDialog.dismiss(); }
			dateFormatDialog = null;
		}        

		if (listPrefDialog != null) { 
			if (listPrefDialog.isShowing()) { listPrefDialog.dismiss(); }
			listPrefDialog = null;
		}			
		if (checklistDialog != null) { 
			if (checklistDialog.isShowing()) { checklistDialog.dismiss(); }
			checklistDialog = null;
		}	                
		if (bckColorDialog != null) { 
			if (bckColorDialog.isShowing()) { bckColorDialog.dismiss(); }
			bckColorDialog = null;
		}
		if (priorityListDialog != null) { 
			if (priorityListDialog.isShowing()) { priorityListDialog.dismiss(); }
			priorityListDialog = null;
		}
		if (alarmDialog != null) { 
			if (alarmDialog.isShowing()) { alarmDialog.dismiss(); }
			alarmDialog = null;
		}

		super.onDestroy();
	}		

	/** Return back to the main directory */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always leaves for the directory list rather than the previous screen.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {            
			openDirectory();
			finish();
			return true;            
		} else { return super.onKeyDown(keyCode, event); }    	
	}
}
