/*
 * Edits a note held as a NoteStore row rather than a file. onCreate opens the store and reads the
 * "new" and "rowid" extras into the static noteId. For an existing row it fills the title and
 * body, decrypting the body with AesCipher when the row's encrypt column is "yes". saveNote
 * inserts a row when noteId is null and updates it otherwise, then moves to SafeContent. onStop
 * also calls saveNote when the activity stops without finishing.
 */
package com.dalvivex.extranote;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

public class NoteWriterDb extends Activity
{
  private NoteStore noteStore;
  private Cursor cursor;
  /**
   * Static; null marks an unsaved note. After the first successful insert it holds the new row id,
   * so later saves update that row instead of inserting again.
   */
  public static Long noteId;
  private EditText titleField;
  private EditText bodyField;
  private CheckBox encryptBox;
  /**
   * Holds "yes" or "no" and is written to the row's encrypt column.
   */
  private static String encryptFlag;
  private static String noteTitle;
  private static Cursor noteCursor;
  
  /**
   * Unlike openSafeContent, this also finishes the writer.
   */
  private void openDirContent()
  {
    startActivityForResult(new Intent(this,DirContent.class),1);
    finish();
  }
  
  final void openSafeContent()
  {
    startActivityForResult(new Intent(this, SafeContent.class),1);
  }
  
  /**
   * Both fields pass through AppUtils.sanitizeName before storing. A blank title stores nothing
   * and keeps the writer open with a toast.
   */
  final void saveNote()
  {
    String title = AppUtils.sanitizeName(titleField.getText().toString().trim());
    String body = AppUtils.sanitizeName(bodyField.getText().toString());
    long id = -1;
   
    if (title.length() > 0) {
    
      if (encryptBox.isChecked()) {
                
        // encrypt the note body
        
    	try {
    	  // If encryption fails, nothing is stored and control moves to DirContent.
    	  body = AesCipher.encrypt("crypto", body);
    	  encryptFlag = "yes";
    	}
    	catch (Exception e) {
    	  body = "";
    	  openDirContent();    
    	  return;
    	}
      }
      else {
        encryptFlag = "no";
      }
      
      // determine whether this is a new note or a note update
      
      if (noteId == null) {
        // insertNote returns -1 on failure; noteId then stays null, and the writer still moves on
        // to SafeContent below.
        id = noteStore.insertNote(title,AppUtils.separator,body, encryptFlag,"text");
        if (id == -1) {
          AppUtils.showLongToast(NoteWriterDb.this, "Cannot create a note");
                
        }
        if (id > 0) {
          noteId = id;
        }
      }
      else {
        noteStore.updateNote(noteId, title, body, encryptFlag);
      }
      
      // return to the list of notes
      
      AppUtils.showPreview = false;
      openSafeContent();
      
      finish();
    
    }
    else {
      AppUtils.showToast(NoteWriterDb.this,getString(R.string.notetitle));
    }
  }
  
  @Override 
  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
        
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    noteStore = new NoteStore(this);
    noteStore.open();
    setContentView(R.layout.note_dbwriter);
    titleField = (EditText) findViewById(R.id.title);
    bodyField = (EditText) findViewById(R.id.body);
    encryptBox = (CheckBox) findViewById(R.id.checkbox);
    
    // A launch without extras throws on the getBoolean call below; getLong yields 0 when "rowid"
    // is missing.
    Bundle extras = getIntent().getExtras();
    
    // read the row id of an existing note
    
    if (extras.getBoolean("new") != true) {
      noteId = extras.getLong("rowid");
    }
    else {
      noteId = null;
    }
    
    Button cancelButton = (Button) findViewById(R.id.cancelnote);
    cancelButton.setOnClickListener(new NoteWriterDbCancelListener(this));
    
    Button saveButton = (Button) findViewById(R.id.savenote);
    saveButton.setOnClickListener(new NoteWriterDbSaveListener(this));
    
    // restore the previously saved file or start a new file
    
    if (noteId != null) {
    	
      String body = "";
      noteCursor = noteStore.fetchNote(noteId);
        
      if (noteCursor != null) 
      {
        // The cursor is managed only while it is read, then released and closed here, so it is not
        // left open.
        startManagingCursor(noteCursor);
              
        encryptFlag  = noteCursor.getString(
          noteCursor.getColumnIndexOrThrow("encrypt"));
        noteTitle = noteCursor.getString(
          noteCursor.getColumnIndexOrThrow("title"));
              
        if (encryptFlag.equals("yes")) {
                   
          encryptBox.setChecked(true);
          String cipherBody = noteCursor.getString(
            noteCursor.getColumnIndexOrThrow("body"));
          
          // decrypt the note body
         
          try {
        	// If decryption fails, DirContent opens and this writer finishes, with the body left
        	// empty.
        	body = AesCipher.decrypt("crypto", cipherBody);
          }
          catch (Exception e) {
        	openDirContent();    
          }
        }
        else {
          encryptBox.setChecked(false);
          body = noteCursor.getString(
             noteCursor.getColumnIndexOrThrow("body"));
        }
              
        titleField.setText(noteTitle);
        bodyField.setText(body);
        stopManagingCursor(noteCursor);
        noteCursor.close();
        noteCursor = null;
      }
    }
  }

  
  @Override
  protected void onDestroy()
  {
    // cursor is never assigned in this class, so only the store is actually closed here.
    if(cursor != null) {
      cursor.close();   
      cursor = null;
    }
    
    if(noteStore != null) {
      noteStore.close();
      noteStore = null;
    }
    
    super.onDestroy();   
  }
  
  @Override 
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    boolean handled = false;
    
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
      // Back returns to SafeContent without saving the note.
      AppUtils.showPreview = false;
      startActivityForResult(new Intent(this,SafeContent.class),1);
      finish();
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
  protected void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
  }
  
  @Override
  protected void onStop()
  {
    // save the note to the database when the writer goes to the background; Cancel, Back and Save close it themselves
       
    if (!isFinishing()) saveNote();
    super.onStop();
  }
}
