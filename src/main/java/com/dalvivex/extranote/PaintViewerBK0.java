/*
 * Shows one image from the current notes directory full screen and lets the user edit, mail or
 * delete it. Files ending in ".enc.png" are read as text and turned into a bitmap by
 * ImageDecrypter; any other file is decoded by BitmapFactory with a power-of-two sample size
 * fitted to the screen. onCreate builds the whole screen plus a mail dialog and a delete dialog,
 * and hands this activity to the listener objects for each button. The file comes from
 * AppUtils.currentNotesDir and AppUtils.currentFileName. AppUtils.exitRequested decides whether
 * leaving reopens DirContent or only clears the flag.
 */
package com.dalvivex.extranote;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

public class PaintViewerBK0 extends Activity {
	
	private ImageView imageView;
	private Button noButton;
	private Bitmap bitmap;
	private Button okButton;
	/**
	 * Both dialogs are built once in onCreate, then dismissed and set to null in onDestroy.
	 */
	Dialog mailDialog;
	Dialog deleteDialog;
	TextView warnDeleteText;
    Intent intent;
    Bundle extras;
    int screenWidth;
    int screenHeight;
    /**
     * Holds the file text with one "\n" per line; reset only after the file opens successfully.
     */
    String encryptedText;
    
    /**
     * Uses request code 1 and stores the intent in the shared field; it does not finish this
     * activity, so each caller calls finish itself.
     */
    final void openDirContent() {
    	intent = new Intent(this, DirContent.class);
    	startActivityForResult(intent, 1);
    }

    /**
     * Opens Painter on an existing paint ("newPaint" false, "source" "DirContent") and replaces
     * the viewer's extras field with the new bundle; the viewer keeps running.
     */
    static void openPainter(PaintViewerBK0 viewer) {
    	Intent painterIntent = new Intent(viewer, Painter.class);
    	viewer.extras = new Bundle();
    	viewer.extras.putBoolean("newPaint", false);
    	viewer.extras.putString("source", "DirContent");
    	painterIntent.putExtras(viewer.extras);
    	viewer.startActivityForResult(painterIntent, 1);
    }

    /**
     * Launches MailList with type "paint" and a single-space message, then finishes the viewer at
     * once.
     */
    static void openMailList(PaintViewerBK0 viewer) {
    	viewer.intent = new Intent(viewer, MailList.class);
    	Bundle mailExtras = new Bundle();
    	mailExtras.putString("type", "paint");
    	mailExtras.putString("msg", " ");
    	viewer.intent.putExtras(mailExtras);
    	viewer.startActivityForResult(viewer.intent, 1);
    	viewer.finish();
    }
     
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window flags are set before setContentView so the layout is laid out full screen from
		// the start.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				 	         WindowManager.LayoutParams.FLAG_FULLSCREEN
				            );  
		// Any exception in building the screen, loading the image or wiring the dialogs ends in
		// the catch below, which closes this screen.
		try {
			setContentView(R.layout.paint_view);
			LinearLayout mainlayout = (LinearLayout)findViewById(R.id.mainlayout);
			mainlayout.setBackgroundColor(AppUtils.backgroundColor);
			setTitleColor(Color.YELLOW);
			try {
				// The title drops only the last extension, so "sketch.enc.png" shows as
				// "sketch.enc". With no dot, lastIndexOf gives -1, substring throws, and the full
				// name is used.
				int index = AppUtils.currentFileName.lastIndexOf(".");
				setTitle(AppUtils.currentFileName.substring(0, index));	
			}
			catch (Exception e) {
				setTitle(AppUtils.currentFileName);
			}
			
			imageView       = (ImageView) findViewById(R.id.jpgview);
			Button editBtn  = (Button) findViewById(R.id.paintedit);
			editBtn.setTextColor(AppUtils.titleColor);
			Button menuBtn  = (Button) findViewById(R.id.mail);
			menuBtn.setTextColor(AppUtils.titleColor);
			Button backBtn  = (Button) findViewById(R.id.paintcancel);
			backBtn.setTextColor(AppUtils.titleColor);
			Button deleteBtn  = (Button) findViewById(R.id.paintdelete);
			deleteBtn.setTextColor(AppUtils.titleColor);
			
			/////////////////////////////////////////////////////////////////////////////////
			// Check if the image is encrypted
			/////////////////////////////////////////////////////////////////////////////////
			if (AppUtils.currentFileName.endsWith(".enc.png")) {
				// Read the encrypted file contents
				// -------------------------------------------------------------------------
				try {
				    // The text comes from the current file in the notes directory. Each line gets "\n"
				    // appended, so the text ends in a newline even if the file does not. If the file is
				    // missing, encryptedText keeps its earlier value (null on a fresh activity) and
				    // decryption is still attempted.
				    File encryptedFile = new File(AppUtils.currentNotesDir.getPath() + "/" + AppUtils.currentFileName);
				    FileInputStream fstream = new FileInputStream(encryptedFile);
  	                BufferedReader mbr = new BufferedReader(new InputStreamReader(fstream));
 			encryptedText = "";
  	                String strLine;
					while ((strLine = mbr.readLine()) != null)   {
						encryptedText += strLine + "\n";
					}
 				}
  	           catch (FileNotFoundException ex) {  }
		   catch (IOException ioex) {  }
	   	   AppUtils.showToast(PaintViewerBK0.this, encryptedText);
	   	   // Decrypt the file contents into a bitmap
	   	   // -------------------------------------------------------------------------
	   	   try {
	   		 // On any exception the toast shows its message, the image view stays empty, and the
	   		 // screen stays open with working buttons.
	   		 Bitmap decryptedBitmap = ImageDecrypter.decryptBitmap("crypto", encryptedText);
	   		 imageView.setImageBitmap(decryptedBitmap);
	   	   }
	   	   catch (Exception e) {
	   		   AppUtils.showToast(PaintViewerBK0.this,"Cannot decrypt " + e.getMessage());
        	   }
			}
			else {
			// Normal unencrypted file
				// First decode with inJustDecodeBounds=true to check dimensions
				BitmapFactory.Options options = new BitmapFactory.Options();
				// A bounds-only pass fills outWidth and outHeight without allocating pixels; on a
				// decode error BitmapFactory sets them to -1, whose doubled product is below the
				// threshold.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(AppUtils.currentNotesDir.getPath() + "/" + AppUtils.currentFileName,options);
				// Calculate inSampleSize
				Display display = getWindowManager().getDefaultDisplay();
	            screenWidth = display.getWidth();
                screenHeight = display.getHeight();
                int scaleby = 1;
                int imageHeight = options.outHeight;
                int imageWidth = options.outWidth;
                // Scaling starts at 8192 pixels, for example 128×64 gives 16384; smaller images
                // decode at full size.
                if ((imageWidth*imageHeight*2) >= 16384) {
                    double factor;
                	if (screenWidth >= screenHeight ) { // scale target to hoogte
                       // The division is done on ints, so the ratio is truncated.
                       // Example: image height 2000 on a landscape screen 480 high gives 4, not
                       // 4.17.
                       factor = imageHeight/screenHeight;
                    }
                    else {
                       factor = imageWidth/screenWidth;   // scale target to breedte
                    }
                // Rounds the ratio down to a power of two: 4 gives 4, 5 gives 4, 3 gives 2. A
                // ratio of 0 (image smaller than the screen) gives log of minus infinity and a
                // power of 0, and BitmapFactory treats any sample size below 1 as 1.
                scaleby = (int)Math.pow(2, Math.floor(Math.log(factor)/Math.log(2)));
                options.inSampleSize = scaleby;
                }
				// Decode bitmap with inSampleSize set
				options.inJustDecodeBounds = false;
				// Scratch buffer that BitmapFactory uses while decoding.
				options.inTempStorage = new byte[256];
				// decodeFile returns null for an undecodable file, and setImageBitmap(null) then
				// leaves the view empty without throwing.
				bitmap = BitmapFactory.decodeFile(AppUtils.currentNotesDir.getPath() + "/" + AppUtils.currentFileName, options);
				imageView.setImageBitmap(bitmap);
			}
		    // Listeners are attached only after the image step, so an exception while loading
		    // skips all of them and the catch closes the screen.
		    editBtn.setOnClickListener(new PaintViewerBK0EditListener(this));
		    menuBtn.setOnClickListener(new PaintViewerBK0MenuListener(this));
		    backBtn.setOnClickListener(new PaintViewerBK0BackListener(this));
		    deleteBtn.setOnClickListener(new PaintViewerBK0DeleteListener(this));
		    
			mailDialog = new Dialog(PaintViewerBK0.this);
			mailDialog.setContentView(R.layout.diagmail);

		    okButton = (Button)mailDialog.findViewById(R.id.btnok);
		    okButton.setOnClickListener(new PaintViewerBK0MailConfirmListener(this));
		    Button cancelButton = (Button)mailDialog.findViewById(R.id.btncancel);
		    cancelButton.setOnClickListener(new PaintViewerBK0CancelMenuListener(this));
		    noButton = (Button)mailDialog.findViewById(R.id.btnno);
		    // Unlike the other dialog listeners, this one also receives the dialog itself.
		    noButton.setOnClickListener(new NoMailClickListener(this, mailDialog));
		    mailDialog.setTitle(this.getString(R.string.openmail));
			
			deleteDialog = new Dialog(PaintViewerBK0.this);
			deleteDialog.setContentView(R.layout.diag_delete);
		    deleteDialog.setTitle(this.getString(R.string.warning));
			// The warning text view is kept in a field, separate from the dialog.
			warnDeleteText = (TextView)deleteDialog.findViewById(R.id.warndel);

		    Button deleteButton = (Button)deleteDialog.findViewById(R.id.delete);
		    deleteButton.setOnClickListener(new PaintViewerBK0DeleteFileListener(this));
		    Button closeButton = (Button)deleteDialog.findViewById(R.id.cancel);
		    closeButton.setOnClickListener(new PaintViewerBK0CancelDeleteListener(this));

		}
		catch (Exception e) {
		    AppUtils.showToast(this,"Cannot open image");
	        // When exitRequested is set, it is only cleared and DirContent is not reopened. Either
	        // way this screen closes.
	        if (AppUtils.exitRequested == false)
                openDirContent();
	        else
	    	    AppUtils.exitRequested = false;
		    finish();
		}
    }

	/**
	 * The one Help item uses id Menu.FIRST, which onMenuItemSelected matches.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(Menu.NONE, Menu.FIRST, 1, R.string.help)
				.setIcon(android.R.drawable.ic_menu_help);		
		return true;
	}
	
    /**
     * Only the plain-file path stores its bitmap in the field, so only that bitmap is recycled
     * here. A dialog still showing is dismissed first, so its window is not left attached to the
     * destroyed activity.
     */
    protected void onDestroy() {
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
		if (imageView != null) {
		    imageView = null;
		}
		if (deleteDialog != null){
			if (deleteDialog.isShowing()) {
    		    deleteDialog.dismiss(); 
			}
			deleteDialog = null;
		}
		if (mailDialog != null) {
	        if (mailDialog.isShowing()) {
			    mailDialog.dismiss();
	        }
	        mailDialog = null;
		}
		extras = null;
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

    @Override
    protected void onStop() {
    	// With exitRequested set, leaving the foreground ends this viewer, so it is not found again
    	// when going back.
    	if (AppUtils.exitRequested) {
            finish();
    	}
    	super.onStop();
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	  // Reacts only to the first back press (repeat count 0). Like the load-failure path, it
	  // reopens DirContent unless exitRequested is set, and returns true so the system does not
	  // handle back a second time.
	  if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
		 if (AppUtils.exitRequested == false)
		     openDirContent();
		 else
			 AppUtils.exitRequested = false;
		 finish();
		 return true;
	  }
	  return super.onKeyDown(keyCode, event);
    }
    
    @Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case Menu.FIRST:
		    // Help opens HelpPage with source "PaintViewer" and finishes this viewer.
		    intent = new Intent(this, HelpPage.class);
            extras = new Bundle();
            extras.putString("source", "PaintViewer");
            intent.putExtras(extras);
            startActivityForResult(intent, 1);
            finish();
            return true;
	    }
	    return super.onMenuItemSelected(featureId, item);
    }
}
