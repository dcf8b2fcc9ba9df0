/*
 * Shows one image, taken either from a NoteStore database row or from the current file, full
 * screen with no title. When the launching intent has extras, "rowid" picks the row, the image
 * blob is decoded, and edit, delete and back buttons are wired. With no extras, the file from
 * AppUtils.currentNotesDir and currentFileName is shown with filename and back buttons instead.
 * showFilenameDialog pre-fills the name without its image extension and leaves the detected format
 * in the extension field for SaveNameListener. Back goes to SafeContent or DirContent depending on
 * AppUtils.showTitle, and onStop always finishes the activity.
 */
package com.dalvivex.extranote;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

public class PaintViewerDb extends Activity {
    
    // Database
	NoteStore dbHelper;
	/**
	 * Read from the "rowid" extra in onCreate and passed on to Painter by openPainterForRow.
	 */
	long rowId;
    AlertDialog.Builder dialogBuilder;
    EditText filenameEdit;
    Cursor cursor;
    private Bundle viewerExtras;
	private ImageView imageView;
	
    private Intent intent;
    /**
     * Set only by showFilenameDialog; it keeps its earlier value, or null, when the name has none
     * of the listed endings.
     */
    String extension;
    private Bundle painterExtras;
    
    /**
     * Unlike openSafeContent, this method finishes the viewer itself.
     */
    final void openDirContent() {
    	intent = new Intent(this, DirContent.class);
    	startActivityForResult(intent, 1);
    	finish();
    }

    final void openSafeContent() {
    	intent = new Intent(this, SafeContent.class);
    	startActivityForResult(intent, 1);	         
    }

    /**
     * Static, and writes its results into the viewer's fields (dialogBuilder, filenameEdit,
     * extension). The endings are checked in sequence, each on the already stripped name:
     * "photo.PNG" becomes "photo" with extension "png", and "a.jpg.png" loses both endings,
     * leaving "a" with extension "jpg".
     */
    static void showFilenameDialog(PaintViewerDb viewer) {
    	viewer.dialogBuilder = new AlertDialog.Builder(viewer);
    	viewer.dialogBuilder.create();
    	viewer.dialogBuilder.setTitle(viewer.getString(R.string.filename));
    	viewer.filenameEdit = new EditText(viewer);
    	// Leaves 20 pixels of the shared screen width for the dialog frame.
    	viewer.filenameEdit.setMinimumWidth(AppUtils.screenWidth - 20);
    	viewer.filenameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
    	String name = AppUtils.currentFileName;
    	// Strip a known image extension and remember the format
    	if (name.endsWith(".png") || name.endsWith(".PNG")) {
    		viewer.extension = "png";
    		name = name.substring(0, name.lastIndexOf("."));
    	}
    	if (name.endsWith(".jpg") || name.endsWith(".JPG")) {
    		viewer.extension = "jpg";
    		name = name.substring(0, name.lastIndexOf("."));
    	}
    	if (name.endsWith(".gif") || name.endsWith(".GIF")) {
    		viewer.extension = "jpg";
    		name = name.substring(0, name.lastIndexOf("."));
    	}
    	viewer.filenameEdit.setText(name);
    	viewer.dialogBuilder.setView(viewer.filenameEdit);
    	viewer.dialogBuilder.setPositiveButton(viewer.getString(R.string.enter), new SaveNameListener(viewer));
    	viewer.dialogBuilder.setNegativeButton(viewer.getString(R.string.cancel), new NoOpDialogListener2(viewer));
    	viewer.dialogBuilder.show();
    }

    /**
     * Opens Painter on the existing paint in row rowId, with source "SafeContent"; the viewer is
     * not finished.
     */
    final void openPainterForRow() {
    	intent = new Intent(this, Painter.class);
    	painterExtras = new Bundle();
		painterExtras.putBoolean("newPaint", false);
		painterExtras.putString("source", "SafeContent");
		painterExtras.putLong("rowid", rowId); 
		intent.putExtras(painterExtras);
		startActivityForResult(intent, 1);
    }

    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		 	                 WindowManager.LayoutParams.FLAG_FULLSCREEN
		                     );

		// Cleared on every create of this viewer.
		AppUtils.showPreview = false;

		dbHelper = new NoteStore(this);
    	
    	Bundle extras = getIntent().getExtras(); 
    	
	  	if (extras != null) {
			setContentView(R.layout.paint_view);
			imageView  = (ImageView) findViewById(R.id.jpgview);
			
			Button exitBtn  = (Button) findViewById(R.id.paintedit); 
	                exitBtn.setOnClickListener(new PaintViewerDbEditListener(this));
			Button deleteBtn  = (Button) findViewById(R.id.paintdelete); 
	                deleteBtn.setOnClickListener(new DeleteImageClick(this));
			Button backBtn  = (Button) findViewById(R.id.paintcancel); 
	                backBtn.setOnClickListener(new ViewerBackClick(this));
	                
	                // getLong returns 0 when the key is missing.
	                rowId  = extras.getLong("rowid");
	                
	                dbHelper.open();
	                // The database is opened just for this fetch and closed right after. The
	                // cursor is read from its first row, the "image" blob is decoded, and the
	                // cursor is closed and set to null before the database closes.
	                cursor = dbHelper.fetchNoteImage(rowId);
	                if (cursor != null) {
	                    startManagingCursor(cursor);
	                    cursor.moveToFirst();
	                    byte[] image = cursor.getBlob(cursor.getColumnIndex("image"));
	                    // decodeByteArray returns null for bytes it cannot decode, which leaves
	                    // the view empty.
	                    Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
	                    imageView.setImageBitmap(bitmap);
	                    cursor.close(); 
	                    cursor = null;
	                }
	                // Close the database
	                dbHelper.close();

	        } else { 
			setContentView(R.layout.paint_view);
			imageView        = (ImageView) findViewById(R.id.jpgview);
			Button refreshButton = (Button) findViewById(R.id.add); 
			refreshButton.setOnClickListener(new ViewerFilenameClick(this));
                        Button okButton = (Button) findViewById(R.id.cancel); 
			okButton.setOnClickListener(new ViewerFileBackClick(this));
	                // The path is built from the directory's string form plus "/" plus the file
	                // name, with no sample size, so the image decodes at full size.
	                Bitmap bitmap = BitmapFactory.decodeFile(AppUtils.currentNotesDir + "/" + AppUtils.currentFileName);
			imageView.setImageBitmap(bitmap);
		}
    }

    public boolean onCreateOptionsMenu(Menu menu) {
	super.onCreateOptionsMenu(menu);
	// Item ids FIRST+1 (help), FIRST+4 (SD card) and FIRST+2 (settings) are the ones matched in
	// onMenuItemSelected.
	menu.add(Menu.NONE, Menu.FIRST + 1, 1, R.string.help)
	    .setIcon(android.R.drawable.ic_menu_help);
	menu.add(Menu.NONE, Menu.FIRST + 4, 1, R.string.sdcard)
	     .setIcon(android.R.drawable.ic_menu_gallery);
	menu.add(Menu.NONE, Menu.FIRST + 2, 1, R.string.settings)
         .setIcon(android.R.drawable.ic_menu_preferences);
	return true;
	}

    protected void onDestroy() {
    	super.onDestroy();
        if ((viewerExtras != null) && (dbHelper != null)) {
        	dbHelper.close();
        	dbHelper = null;
        }
    }
 
    @Override
    protected void onStop() {
    	// Finishing on every stop means that once the viewer leaves the foreground, going back
    	// never returns to it.
    	finish();
        super.onStop();
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		  if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
		     // showTitle picks the return screen. openDirContent already finishes the viewer, and
		     // the finish call that follows covers the SafeContent branch.
		     if (AppUtils.showTitle) {
		    	 openSafeContent();
		     } else {
                 openDirContent();
		     }
  	         finish();	
		     return true;
		}
	    return super.onKeyDown(keyCode, event);
	}
 
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
	    switch (item.getItemId()) {
		// SD card opens DirContent and finishes the viewer; Help opens HelpPage and leaves the
		// viewer running; Settings is consumed with no action.
		case Menu.FIRST + 4:
			openDirContent();
		    return true;
	    	case Menu.FIRST + 1:
		    intent = new Intent(this, HelpPage.class);
		    startActivityForResult(intent, 1);
	          	return true;
		case Menu.FIRST + 2:
    		return true;
		}
		return super.onMenuItemSelected(featureId, item);
	}
}
