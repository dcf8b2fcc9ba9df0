/*
 * Edits a calendar note body and saves it. With extra new=false it shows the given fileName as its
 * title and preloads the body from AppUtils.noteText. Saving writes the trimmed body to
 * app-private storage under fileName, then copies that private file into a month folder under
 * AppUtils.calendarDir. The save and exit buttons use listener objects that hold this activity.
 */
package com.dalvivex.extranote;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class CalendWriter extends Activity {

	private NoteSettingsDialog dialog;

	String fileName = "";
	private int textColor = Color.BLACK;
	static int counter = 0;
	
	float textSize = 7;
	int inputType = InputType.TYPE_CLASS_TEXT;
	
	/**
	 * Static, so it keeps the last value read; an intent without extras leaves the earlier value
	 * in place.
	 */
	private static boolean isNewNote;
	
	private CommandRunner shellRunner;
	
	/**
	 * Never assigned, so setEllipsize receives null and the body text is not ellipsized.
	 */
	TextUtils.TruncateAt ellipsize;
	
	FileOutputStream outputStream = null;
	OutputStreamWriter writer = null;
	FileInputStream inputStream = null;
	InputStreamReader reader = null;
	
	public static TextView titleView;
	public static EditText bodyEdit;

	
	Bundle extras;

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        // see if we need to create a new note or edit an existing one
        extras = getIntent().getExtras();
        if(extras != null){
            isNewNote = extras.getBoolean("new");
            if(isNewNote != true)
                fileName = extras.getString("fileName");
            }

        getApplicationContext();
        getString(R.string.notiftitle);
        getString(R.string.notiftext);

		shellRunner = new CommandRunner();
		
		setContentView(R.layout.calendwriter);
		
		LinearLayout frame = (LinearLayout) findViewById(R.id.mainlayout);
		
		// Only an existing note gets a title, its fileName; a new note's title starts as the
		// layout defines it.
		if(isNewNote == true){
			titleView = (TextView)findViewById(R.id.title);
            titleView.setInputType(InputType.TYPE_CLASS_TEXT);
            titleView.setTextSize(AppUtils.noteTextSize);
			}
		else{
			titleView = (TextView)findViewById(R.id.title);
            titleView.setInputType(InputType.TYPE_CLASS_TEXT);
            titleView.setTextSize(AppUtils.noteTextSize);
		    titleView.setText(fileName);
			}
			
		bodyEdit = (EditText) findViewById(R.id.body);
		frame.setBackgroundColor(AppUtils.backgroundColor);
		
		bodyEdit.setTextColor(textColor);
    	bodyEdit.setTextSize(AppUtils.noteTextSize);
        bodyEdit.setLineSpacing(AppUtils.noteLineSpacing, 1f);
        bodyEdit.setCursorVisible(true);
        bodyEdit.setEllipsize(ellipsize);
        bodyEdit.setHorizontallyScrolling(false);
    	bodyEdit.requestFocus();
    	bodyEdit.setFocusable(true);
    	bodyEdit.setFocusableInTouchMode(true);
		
		Button saveButton = (Button) findViewById(R.id.savenote);
		saveButton.setOnClickListener(new CalendWriterSaveListener(this));
		
		Button exitButton = (Button) findViewById(R.id.exitnote);
		exitButton.setOnClickListener(new CalendWriterCancelListener(this));

		// for opening an existing note
		if(extras != null){
			if(extras.getBoolean("new") == false){
				// The body comes from AppUtils.noteText, which CalendViewer.loadNote fills. The cursor
				// is placed after the last character.
				int cursorPos = AppUtils.noteText.length();
				bodyEdit.setText(AppUtils.noteText);
				bodyEdit.setSelection(cursorPos);
                }
            }

		}
		  
	/**
	 * Copies the private file written by saveNote to calendarDir/monthFolder/fileName, creating
	 * the month folder first. For a new note, an existing target stops the copy with a toast. For
	 * an edit, createNewFile leaves the existing file in place and FileOutputStream truncates it
	 * before the copy.
	 */
	private void copyNoteFile(){
		try {
			inputStream = openFileInput (fileName);
			// make sure the month folder exists
			int lastDash = fileName.lastIndexOf("-");
            String monthFolder = fileName.substring(0, lastDash);
            File f = new File(AppUtils.calendarDir, monthFolder);
			if (!f.exists())
			    f.mkdirs();
			f = new File(AppUtils.calendarDir, monthFolder + "/" + fileName);
			// if this is a new note, then check for naming conflicts BEFORE creating a new file
			if((extras != null)){
	            if(extras.getBoolean("new") == true){
		            if(f.exists()){
			        	AppUtils.showToast(this, getString(R.string.othernote));
			        	inputStream.close();
			        	return;
	            		}
	                }
	            }
			f.createNewFile();
			// and save it to the calendar copy
    	    BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(f), 8000);
            // copy in 1K chunks, but don't write past what we read in
            byte[] buffer = new byte[1024];
            int bytesRead = 0;

            // read returns -1 at end of stream, which ends the loop.
            while ( (bytesRead = inputStream.read(buffer)) > 0 ) {
                bufferedOutputStream.write(buffer, 0, bytesRead);
                }
            bufferedOutputStream.flush();
            bufferedOutputStream.close();
            inputStream.close();
			}catch (Exception e) { 
			    AppUtils.showToast(this, "Cannot save the note");
			    finish();
			    }
		}
	  
	/**
	 * The body is trimmed before being stored in AppUtils.noteText and written. finish() does not stop
	 * this method, so copyNoteFile still runs after a failed write.
	 */
	public final void saveNote(){

		// MODE_PRIVATE replaces any earlier content of the private file with this body.
		FileOutputStream outputStream = null;
		AppUtils.noteText = bodyEdit.getText().toString().trim();
		OutputStreamWriter writer = null;

		try {
			outputStream = openFileOutput (fileName, MODE_PRIVATE);
			  writer = new OutputStreamWriter(outputStream);
			  writer.write(AppUtils.noteText);
			  writer.flush();
			} catch (Exception e) { 
			    // finish just this activity
			    finish();
			    } finally {
			        try {
			            if(writer != null)
			            	writer.close();
			            if(outputStream != null)
			            	outputStream.close();
			        } catch (IOException e) {
			            finish();
			        	}  
			    }
				copyNoteFile();
			}

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        }
 
    @Override
    protected void onDestroy() {
		if(dialog != null){	// cleanup the list dialog
			if(dialog.isShowing())
				dialog.dismiss();
			dialog = null;
			}
        super.onDestroy();
        }
        
    @Override
    protected void onPause() {
        super.onPause();
        }
        
        @Override
    protected void onResume() {
        super.onResume();
        }
        
        /**
         * While an app-wide exit is requested, the editor finishes itself when stopped, without
         * saving.
         */
        @Override
    protected void onStop() {
		if(AppUtils.exitRequested == true)
			finish();
        super.onStop();
        }	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here, so pressing it does not close the editor.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			titleView.getText().toString().trim();
        	return true; 
        	}	
        return super.onKeyDown(keyCode, event);
    	}

}
