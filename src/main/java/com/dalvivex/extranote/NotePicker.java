/*
 * Shows a list of notes from the NoteStore database and opens the one the user taps. The optional
 * "purpose" extra picks the mode: "priority" loads the priority notes right away, and any other
 * value opens the search dialog with the list left empty. The search dialog's spinner and text
 * field are kept in fields, and its buttons are wired to listener classes that get this activity.
 * A tap looks up the row's type and moves on to SafeContent for a folder, PaintViewerDb for a
 * drawing, or NoteViewerDb for a text note, passing the row id and finishing the picker.
 */
package com.dalvivex.extranote;

import android.app.Dialog;
import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

public class NotePicker extends ListActivity 
    {
    /**
     * Opened and closed around each query in onCreate and onListItemClick rather than held open
     * for the activity's lifetime.
     */
    NoteStore db;
    
    Spinner searchSpinner;
    EditText searchText;
    Cursor cursor;
    private Intent intent;
        
    Dialog searchDialog;
    private Dialog dialog;
    
    /**
     * Non-null default, so the equals check in onCreate works when the intent carries no extras;
     * only the exact value "priority" selects the priority list.
     */
    private String purpose = " ";
    
    
    /**
     * Used by the back key; onKeyDown finishes the picker right after starting SafeContent.
     */
    final void startSafeContent()
    {    
        Intent safecontent = new Intent(NotePicker.this, SafeContent.class);
    
        startActivityForResult(safecontent, 1);
    }
    
    // shows the notes of the current cursor in the list
    static void showNoteList(NotePicker picker)
    {
        // Expects picker.cursor to already hold the rows to show; startManagingCursor ties that
        // cursor to the activity lifecycle before the adapter takes it.
        picker.startManagingCursor(picker.cursor);

        // Column names pair by index with the view ids passed below: title to R.id.title,
        // entrydate to R.id.ladate and type to R.id.icon_note.
        String[] from = new String[] 
            { "title",
            "entrydate", 
            "type"};
        
        picker.setListAdapter(new NoteListAdapter(
            picker, picker.cursor, from,
            new int[] {R.id.title, R.id.ladate, R.id.icon_note}));
        picker.registerForContextMenu(picker.getListView());
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN, 
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                
        db = new NoteStore(this);
         
        setContentView(R.layout.note_picker);
               
        Bundle extras = getIntent().getExtras();
        if(extras != null)
            purpose = extras.getString("purpose");
        
        ((Button) findViewById(R.id.folders)).setOnClickListener(
            new NotePickerCancelListener(this));

        ((Button) findViewById(R.id.search)).setOnClickListener(
            new NotePickerShowDialogListener(this));
        
        // The dialog is built in both modes but only shown in search mode; building it here keeps
        // searchSpinner and searchText valid for the listeners.
        searchDialog = new Dialog(this);
    
        searchDialog.setContentView(R.layout.diagsearch);
        searchDialog.setTitle(getString(R.string.searchnote));

        // Spinner choices come from the R.array.searchnote string array, using the platform's
        // simple spinner layouts.
        searchSpinner = (Spinner) searchDialog.findViewById(R.id.spinner);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
            this, R.array.searchnote, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(
            android.R.layout.simple_spinner_dropdown_item);
        searchSpinner.setAdapter(adapter);
    
        searchText = (EditText)
            searchDialog.findViewById(R.id.searchnote);
        searchText.setInputType(InputType.TYPE_CLASS_TEXT);    
    
        ((Button) searchDialog.findViewById(R.id.search)).setOnClickListener(
            new NotePickerSearchListener(this));
        
        ((Button) searchDialog.findViewById(R.id.cancel)).setOnClickListener(
            new NotePickerCloseListener(this));
        
        // Priority mode fills the list at once, using NoteListAdapter2 instead of the
        // NoteListAdapter used by showNoteList.
        if(purpose.equals("priority"))
        {
            setTitleColor(Color.RED);
            setTitle("Priority List:");
        
            db.open();
            cursor = db.fetchPriorityNotes();
            // A null cursor or one with zero rows leaves the list without an adapter and shows the
            // empty-priority toast instead.
            if(cursor != null && cursor.getCount() > 0)
            {
                startManagingCursor(cursor);

                String[] from = new String[] 
                    { "title",
                    "entrydate", 
                    "type"};
                int[] to = new int[] 
                    {R.id.title, R.id.ladate, R.id.icon_note};
            
                NoteListAdapter2 notes = new NoteListAdapter2(
                    NotePicker.this, cursor, from, to);
            
                setListAdapter(notes);
                registerForContextMenu(getListView());
            }
            else
                Toast.makeText(
                    NoteStore.context,
                    getString(R.string.emptypriority),
                    40).show();
        
            db.close();
        }
        else
        {
            setTitle("Search Result:");
            // Search mode leaves the list unfilled until a search listener sets the cursor.
            searchDialog.show();
        }
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
                
        // Dialogs still on screen are dismissed so their windows are not left attached to a
        // destroyed activity.
        if(searchDialog != null && searchDialog.isShowing())
        {
                searchDialog.dismiss();
        }
        
        if(dialog != null)
        {
            if(dialog.isShowing())
                dialog.dismiss();
            
            dialog = null;
        }
    }
   
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the first back press is handled (repeat count 0); held-key repeats and all other
        // keys go to the default handling.
        boolean consumed = false;
        
        // catch back button
        if(keyCode == KeyEvent.KEYCODE_BACK 
           && event.getRepeatCount() == 0)
        {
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

    /**
     * Type of the most recently tapped row, read from its "type" column and compared against
     * "folder", "drawing" and "text".
     */
    private String lastType;
    
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) 
    {
        super.onListItemClick(l, v, position, id);
        
        db.open();
        
        Cursor cursor = db.fetchNote(id);
               
        if(cursor != null)
        {
             startManagingCursor(cursor);

             lastType = cursor.getString(
                cursor.getColumnIndexOrThrow("type"));
            
             cursor.close();
        }
        
        db.close();
    
        // For a folder, its path is built from the folder and title columns, e.g. folder "notes/"
        // and title "work" give "notes/work" and then the separator "notes/work/".
        if(lastType.equals("folder"))
        {  
            db.open();
    
            cursor = db.fetchNoteTitleFolder(id);
            
            if(cursor != null)
            {  
                startManagingCursor(cursor);

                cursor.moveToFirst();
                
                String relativePath = cursor.getString(
                    cursor.getColumnIndex("folder"))
                    + cursor.getString(cursor.getColumnIndex(
                        "title"));
                            
                // Shared static state, set before SafeContent is started.
                AppUtils.separator = relativePath + "/";
                
                cursor.close();
            }
            
            db.close();
            
            intent = new Intent(NotePicker.this, SafeContent.class);
            
            startActivityForResult(intent, 1);
            
            finish();
        }
        
        
        // The three type checks are separate ifs, not else-ifs; a type matching none of them
        // starts nothing and leaves the picker open.
        if(lastType.equals("drawing"))
        {  
            intent = new Intent(NotePicker.this, PaintViewerDb.class);
        
            Bundle bundle = new Bundle();
            // The row id goes under the key "rowid", which NoteViewerDb reads in its onCreate.
            bundle.putLong("rowid", id);
            intent.putExtras(bundle);

            startActivityForResult(intent, 1);
            
            finish();
        }
         
        if(lastType.equals("text"))
        {  
            intent = new Intent(NotePicker.this, NoteViewerDb.class);
                
            Bundle bundle = new Bundle();
            bundle.putLong("rowid", id);
            intent.putExtras(bundle);

            startActivityForResult(intent, 1);
                
            finish();
        }
    }
    
    @Override
    protected void onStop() 
    {
        // The picker always finishes when it is no longer visible, so returning to it needs a new
        // launch.
        finish();
        
        super.onStop();
    }
    
}
