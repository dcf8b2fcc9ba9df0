/*
 * Shows the calendar note for one day and lets the user step to the previous or next day, or edit,
 * mail or delete the note, through listener objects that receive this viewer. onCreate reads day,
 * month, year and file name from the intent, then loads the note file into noteText and
 * AppUtils.noteText. It then normalizes the date with advanceDate, and populateViews fills the
 * title and body views and builds the mail and delete dialogs. editNote and mailNote hand the
 * loaded text to CalendWriter and MailList.
 */
package com.dalvivex.extranote;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Pattern;

public class CalendViewer extends Activity {

	private TextView dayTitle, monthTitle, yearTitle;
	/**
	 * Static, so after this activity is created it is reachable through the class without an
	 * instance.
	 */
	public static TextView bodyView;
	private NoteSettingsDialog settingsDialog;
	Intent intent;
	Dialog mailDialog, deleteDialog;
	private Button btnOk, btnCancel, btnNo;
	TextView warnDelText;
	/**
	 * Holds the file's lines, each followed by a newline, then one trailing space added by
	 * loadNote. mailNote sends it unchanged.
	 */
	String noteText = "";
	AlarmDatabase database;
	Bundle extras;
	FileInputStream inputStream = null;
	String fileName;
	
	Pattern fileLinkPattern = Pattern.compile("[A-Za-z0-9/]+(.jpg|.gif|.png|.txt)");

	/**
	 * Written only by setDaysForMonth and read right after a call to it, so it always refers to
	 * the month last passed in.
	 */
	private int daysInMonth;
	private String yearString, monthName;

	
	int day, month, year;
	
	/**
	 * Must run after setContentView and after advanceDate, because it reads the title views and
	 * monthName. Besides setting text, it wires all six buttons and creates new mail and delete
	 * dialogs each time it runs.
	 */
	final void populateViews(){
		
		bodyView.setText(noteText);
		bodyView.setTextColor(AppUtils.noteTextColor);
		bodyView.setTextSize(AppUtils.noteTextSize);
		bodyView.setLineSpacing(AppUtils.noteLineSpacing, 1f);
		bodyView.setLinkTextColor(AppUtils.linkColor);
		bodyView.setLinksClickable(true);
			
		dayTitle.setText(Integer.toString(day)); 
		monthTitle.setText(monthName);
		yearTitle.setText(Integer.toString(year));
		
		// Linkify.ALL marks web, email, phone and map matches. A failure here calls finish, but
		// the button setup below still runs because finish does not return early.
		try{
			// linkify all the embedded links
			Linkify.addLinks(bodyView, Linkify.ALL);
		}catch(Exception e){
			finish();
			}
		
		// enable callbacks from the Previous button
		Button prevButton = (Button) findViewById(R.id.prev);
		prevButton.setTextColor(AppUtils.titleColor);
		prevButton.setOnClickListener(new PreviousDayListener(this));
    
        // enable callbacks from the Next button
		Button forwardButton = (Button) findViewById(R.id.next);
		forwardButton.setTextColor(AppUtils.titleColor);
		forwardButton.setOnClickListener(new NextDayListener(this));
		
		// enable callbacks from the Mail button
		Button mailButton = (Button) findViewById(R.id.mail);
		mailButton.setTextColor(AppUtils.titleColor);
		mailButton.setOnClickListener(new OpenCalendarDialogListener(this));
    
		// enable callbacks from the Cancel button
		Button cancelButton = (Button) findViewById(R.id.cancel);
		cancelButton.setTextColor(AppUtils.titleColor);
		cancelButton.setOnClickListener(new CalendViewerCloseListener(this));
    
		// enable callbacks from the Edit button
		Button editnoteButton = (Button) findViewById(R.id.editnote);
		editnoteButton.setTextColor(AppUtils.titleColor);
		editnoteButton.setOnClickListener(new CalendViewerActionListener(this));
    
		// enable callbacks from the delete button
		Button deleteButton = (Button) findViewById(R.id.delete);
		deleteButton.setTextColor(AppUtils.titleColor);
		deleteButton.setOnClickListener(new CalendViewerDeleteRequestListener(this));
    
		// load the mail dialog
        mailDialog = new Dialog(this);
        mailDialog.setContentView(R.layout.diagmail);        
        btnOk = (Button) mailDialog.findViewById(R.id.btnok);
        btnOk.setOnClickListener(new CalendViewerMailListener(this));
        btnCancel = (Button) mailDialog.findViewById(R.id.btncancel);
        btnCancel.setOnClickListener(new CalendViewerDismissListener(this));
        btnNo = (Button) mailDialog.findViewById(R.id.btnno);
        btnNo.setOnClickListener(new CalendViewerNoListener(this));
        mailDialog.setTitle(getString(R.string.openmail));
        
         // initialize the delete dialog
         deleteDialog = new Dialog(this);
         deleteDialog.setContentView(R.layout.diag_delete);
         deleteDialog.setTitle(getString(R.string.warning));
         warnDelText = (TextView)deleteDialog.findViewById(R.id.warndel);
         Button confirmDeleteButton = (Button) deleteDialog.findViewById(R.id.delete);
         confirmDeleteButton.setOnClickListener(new DeleteDayFileListener(this));
         Button cancelDeleteButton = (Button) deleteDialog.findViewById(R.id.cancel);
         cancelDeleteButton.setOnClickListener(new DismissCalendarDialogListener(this));	
		
		}

	/**
	 * Applies the Gregorian leap rule to the current year field, so year must already be updated.
	 * A year divisible by 400 gives 29, one divisible by 100 but not 400 gives 28, and any other
	 * multiple of 4 gives 29. A month outside 1 to 12 leaves daysInMonth unchanged.
	 */
	private void setDaysForMonth(int month){
		if(month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12)
			daysInMonth = 31;
		if(month == 2){
			daysInMonth = 28;
		if((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
			daysInMonth = 29;	
			}
		if(month == 4 || month == 6 || month == 9 || month == 11)
			daysInMonth = 30;
		}

	/**
	 * Normalizes the date and sets monthName. A day past the month's length becomes day 1 of the
	 * next month, so day 32 of month 12 becomes day 1 of month 1 in year plus one. Day 0 becomes
	 * the last day of the previous month, so day 0 of month 3 gives 28 or 29.
	 */
	final void advanceDate(){
		// check for end-of-month conditions
		setDaysForMonth(month);
		if(day > daysInMonth){
			month++;
			day = 1;
			if(month == 13){ // december to January
				month = 1;
				year++;
				}
			}
		// check for beginning-of-month conditions
		if(day == 0){
			month--;
			if (month == 0){
				month = 12;
				year--;
				}
			setDaysForMonth(month);
			day = daysInMonth;
			}
		yearString = Integer.toString(year);
		switch(month)
		{
			case 1:{
			    monthName = getString(R.string.january);
				break;
				}
			case 2:{
				monthName = getString(R.string.february);
				break;
				}
			case 3:{
				monthName = getString(R.string.march);
				break;
				}
			case 4:{
			    monthName = getString(R.string.april);
				break;
				}
			case 5:{
			    monthName = getString(R.string.may);
				break;
				}
			case 6:{
			    monthName = getString(R.string.june);
				break;
				}
			case 7:{
			    monthName = getString(R.string.july);
				break;
				}
			case 8:{
			    monthName = getString(R.string.august);
				break;
				}
			case 9:{
			    monthName = getString(R.string.september);
				break;
				}
			case 10:{
			    monthName = getString(R.string.october);
				break;
				}
			case 11:{
			    monthName = getString(R.string.november);
				break;
				}
			case 12:{
			    monthName = getString(R.string.december);
				break;
				}
			}
		}
	
	/**
	 * The note sits in a folder named by the file name up to its last dash; for a name like x-y-z
	 * the folder is x-y. fileName must contain a dash, because substring(0, -1) throws
	 * StringIndexOutOfBoundsException, which neither catch handles.
	 */
	final void loadNote(){
		try{
			// read the note contents from the calendar folder
			int lastDash = fileName.lastIndexOf("-");
	        String monthFolder = fileName.substring(0, lastDash);

			File file = new File(AppUtils.calendarDir.getPath() + "/" + monthFolder + "/" + fileName);
			// A missing file is not an error: noteText stays empty, and the viewer shows only the
			// trailing space.
			if(file.exists()){
		        FileInputStream fileInput = new FileInputStream (file);
		        BufferedReader reader = new BufferedReader(new InputStreamReader(fileInput));
		        String line;
		        while((line = reader.readLine()) != null)
		        	noteText = noteText + line + "\n";
		        reader.close();
		        }
            } catch (FileNotFoundException e) {
            	AppUtils.showToast(this, "Cannot access file");
			    finish();
			    } 
            catch (IOException e) {
            	AppUtils.showToast(this, "Cannot access file");
				finish();
			    }
        // The space is also copied into AppUtils.noteText, so CalendWriter opens with it, and
        // saveNote's trim removes it again.
        noteText = noteText + " ";
        // CalendWriter takes its body from AppUtils.noteText when editing, so loadNote must run before
        // editNote.
        AppUtils.noteText = noteText;
		}
	
	// open the note in the calendar writer for editing
	static void editNote(CalendViewer viewer){
		// new=false makes CalendWriter show fileName as its title and preload its body from
		// AppUtils.noteText.
		viewer.intent = new Intent(viewer, CalendWriter.class);
		viewer.extras = new Bundle();
		viewer.extras.putBoolean("new", false);
		viewer.extras.putString("fileName", viewer.fileName);
		viewer.intent.putExtras(viewer.extras);
		viewer.startActivityForResult(viewer.intent, 1);
		}
	
	// open the mail list with the note text
	static void mailNote(CalendViewer viewer){
		// Sends the text exactly as loadNote built it, trailing space included, tagged with type
		// "note".
		viewer.intent = new Intent(viewer, MailList.class);
		Bundle bundle = new Bundle();
		bundle.putString("type", "note");
		bundle.putString("msg", viewer.noteText);
		viewer.intent.putExtras(bundle);
		viewer.startActivityForResult(viewer.intent, 1);
		}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
        	    WindowManager.LayoutParams.FLAG_FULLSCREEN,
        	    WindowManager.LayoutParams.FLAG_FULLSCREEN);

		extras = getIntent().getExtras();
		if(extras != null){
           	// Without extras, day, month and year stay 0 and fileName stays null.
           	day = extras.getInt("nowDay");
        	month = extras.getInt("nowMonth");
		 	year = extras.getInt("nowYear");
		 	fileName = extras.getString("fileName");
		 	}
		
		settingsDialog = new NoteSettingsDialog(this);
		
		database = new AlarmDatabase(this);
		
		// Runs before the layout exists because it only fills noteText and AppUtils.noteText.
		loadNote();

		setContentView(R.layout.calendviewer);

		LinearLayout layout = (LinearLayout) findViewById(R.id.main);
		layout.setBackgroundColor(AppUtils.backgroundColor);
		
		// populate views
		bodyView = (TextView)findViewById(R.id.body);
		dayTitle = (TextView) findViewById(R.id.daytitle);
    	monthTitle = (TextView) findViewById(R.id.monthtitle);
    	yearTitle = (TextView) findViewById(R.id.yeartitle);
 
		// Must come before populateViews, which shows the normalized day and year and the
		// monthName set here.
		advanceDate();
        
		populateViews();

        }
	
	  @Override
	  public boolean onCreateOptionsMenu(Menu menu){
	    super.onCreateOptionsMenu(menu);

	    // Item id 1 is the one onMenuItemSelected matches to open the help page.
	    menu.add(0, 1, 1, R.string.help)
			.setIcon(android.R.drawable.ic_menu_help);
	    return true;
	    }	
		
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(settingsDialog != null){	// cleanup the list dialog
			if(settingsDialog.isShowing())
				settingsDialog.dismiss();
			settingsDialog = null;
			}
		if(mailDialog != null){		// cleanup the mail dialog
			if(mailDialog.isShowing())
				mailDialog.dismiss();
			mailDialog = null;
			}
		if(deleteDialog != null){	// cleanup the Delete dialog
			if(deleteDialog.isShowing())
				deleteDialog.dismiss();
			deleteDialog = null;
			}
		}
           	    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back only closes this viewer; unlike AlarmViewer, it opens no directory screen first.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
   			finish();
   			return true; 
   			}
		return super.onKeyDown(keyCode, event);
   		}
	
	  @Override
	  public boolean onMenuItemSelected(int featureId, MenuItem item) { 
	    switch (item.getItemId()) { 
	      // The source tag tells HelpPage which screen called it. finish then removes this viewer,
	      // so leaving help does not return to this day.
	      case (1):{
				intent = new Intent(this, HelpPage.class);
		        extras = new Bundle();
		        extras.putString("source", "NoteViewer");
		        intent.putExtras(extras);
		        startActivityForResult(intent, 1);
		        finish();
	        	return true;
	        	}
	      default:
	        return super.onMenuItemSelected(featureId, item); 
	    }	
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

}
