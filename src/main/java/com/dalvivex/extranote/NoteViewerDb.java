/*
 * Shows a note stored as a NoteStore row whose id arrives in the "rowid" extra. The body is passed
 * through AesCipher.decrypt when the row's "encrypt" column is "yes". The database is opened in
 * onCreate and closed in onDestroy. The row id is kept in the static rowId so the static
 * openEditor can hand it to NoteWriterDb, and confirmDelete builds an AlertDialog whose buttons go
 * to listener classes. Back clears AppUtils.showPreview and returns to SafeContent.
 */
package com.dalvivex.extranote;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class NoteViewerDb extends Activity
{
    NoteStore db;
                
    private TextView titleView;
    private TextView bodyView;
    
    /**
     * Value of the row's "encrypt" column; only "yes" sends the body through decryption.
     */
    private String encrypted;
    
    String title;
    
    /**
     * Used only inside onCreate, where it is unmanaged, closed and set to null once the row is
     * read.
     */
    private static Cursor cursor;
    
    /**
     * Static, so it holds the id of the note most recently opened by any NoteViewerDb instance.
     */
    public static Long rowId;
    
    Bundle extras;
    
    final void startSafeContent()
    {    
        Intent safecontent = new Intent(NoteViewerDb.this, SafeContent.class);
    
        startActivityForResult(safecontent, 1);
    }
    
    // opens the current note in the database editor
    static void openEditor(NoteViewerDb viewer)
    {
        // Starts the editor for the same row and finishes this viewer, so the editor replaces it.
        Intent intent = new Intent(viewer, NoteWriterDb.class);
        viewer.extras = new Bundle();
        viewer.extras.putLong("rowid", rowId);
        intent.putExtras(viewer.extras);
        viewer.startActivityForResult(intent, 1);
        viewer.finish();
    }
    
    // asks before deleting the current note
    static void confirmDelete(NoteViewerDb viewer)
    {
        // The message is the R.string.deletenote text followed by ": ", the title and "?"; Delete
        // sits on the second button slot and Cancel on the third.
        AlertDialog dialog = new AlertDialog.Builder(viewer).create();
        dialog.setMessage(viewer.getString(R.string.deletenote)
            + ": " + viewer.title + "?");
        dialog.setButton2(viewer.getString(R.string.delete),
            new NoteViewerDbDeleteConfirmListener(viewer));
        dialog.setButton3(viewer.getString(R.string.cancel),
            new NoteViewerDbNoOpListener(viewer));
        dialog.show();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN, 
            WindowManager.LayoutParams.FLAG_FULLSCREEN);

        db = new NoteStore(this);        
        db.open();
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.note_dbreader);

        titleView = (TextView) findViewById(R.id.title);
        bodyView = (TextView) findViewById(R.id.body);
                
        Button editnoteBtn = (Button) findViewById(R.id.editnote);

        Button cancelnoteBtn = (Button) findViewById(R.id.cancelnote);
        
        Button deletenoteBtn = (Button) findViewById(R.id.deletenote);
        
        titleView.setTextColor(
            ColorStateList.valueOf(AppUtils.noteTextColor));
        bodyView.setTextColor(
            ColorStateList.valueOf(AppUtils.noteTextColor));
        
        titleView.setTextSize(AppUtils.noteTextSize);
        bodyView.setTextSize(AppUtils.noteTextSize);
                
        // Bundle.getLong returns 0 when the key is absent, and the primitive result is autoboxed
        // into the Long field.
        rowId = getIntent().getExtras().getLong("rowid"); 
            
        String body = "";
        
            if(rowId != null)
            {
                cursor = db.fetchNote(rowId);
            
                if(cursor != null)
                {
                    startManagingCursor(cursor);
                    
                    encrypted = cursor.getString(
                        cursor.getColumnIndexOrThrow("encrypt"));
                    
                    title = cursor.getString(
                        cursor.getColumnIndexOrThrow("title"));
                    titleView.setText(title);
                    
                    // decrypt note before viewing
                    if(encrypted.equals("yes"))
                    {
                        String entry = cursor.getString(
                            cursor.getColumnIndexOrThrow("body"));
                        
                        try
                        {
                            body = AesCipher.decrypt(
                                "crypto",
                                entry);
                        }
                        catch(Exception ex)
                        {
                            Intent intent = new Intent(this, DirContent.class);
                            startActivityForResult(intent, 1);
                            finish();
                        } 
                    } 
                    else
                    {
                        body = cursor.getString(
                            cursor.getColumnIndexOrThrow("body"));
                    }
                    
                    // The cursor is unmanaged before it is closed so the activity no longer tracks
                    // a closed cursor.
                    stopManagingCursor(cursor);
                    cursor.close();
                    cursor = null;
                }
                
                // body stays "" when fetchNote returns null or decryption fails.
                bodyView.setText(body);
            }

            cancelnoteBtn.setOnClickListener(
                new NoteViewerDbBackListener(this));
        
            editnoteBtn.setOnClickListener(
                new NoteViewerDbFirstListener(this));
        
            deletenoteBtn.setOnClickListener(
                new NoteViewerDbSecondListener(this));
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
                
        // Closes the database opened in onCreate; db is set to null after it.
        extras = null;
        
        db.close();
        db = null;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean consumed = false;
        
        // catch back button
        if(keyCode == KeyEvent.KEYCODE_BACK 
           && event.getRepeatCount() == 0){
            
            // Cleared before returning to SafeContent.
            AppUtils.showPreview = false;

            startSafeContent();
                
            finish();

            consumed = true;
        }
        else
        {
            consumed = super.onKeyDown(keyCode, event);
        }
            
        return consumed;
    }
    
    @Override
    protected void onStop() 
    {  
        super.onStop();
    }
}
