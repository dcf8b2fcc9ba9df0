/*
 * Shows the image named by AppUtils.currentFileName from currentNotesDir and offers edit, mail,
 * delete and back. onCreate treats a ".enc.png" file as text and hands it to ImageDecrypter; any
 * other file is decoded, downsampled to fit the screen. It then wires the four buttons and builds
 * the mail and delete dialogs, whose listeners are separate classes that receive this viewer.
 * openPainter and openMailList are static so those listeners can start the next activity. Any
 * exception during setup shows a toast and returns to DirContent.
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

public class PaintViewer extends Activity 
{
  Bundle paintBundle;
  private Bitmap bitmap;
  private ImageView imageView;
  Intent nextIntent;
  Dialog mailDialog;
  Dialog deleteDialog;
  
  private Button noButton;
  private Button okButton;
  
  TextView warningText;
  
  int screenWidth;
  int screenHeight;
  
  String encryptedData;
    
  /**
   * Starts DirContent with request code 1 but leaves finishing to the caller.
   */
  final void openDirContent() {   
    nextIntent = new Intent(this, DirContent.class);	  
	startActivityForResult(nextIntent,1);    
  }
  
  // open the current image in the painter for editing
  
  static void openPainter(PaintViewer viewer) {
    // "newPaint" false asks Painter to edit rather than start a blank image; no file name is put
    // in the bundle.
    Intent intent = new Intent(viewer, Painter.class);
    viewer.paintBundle = new Bundle();
    viewer.paintBundle.putBoolean("newPaint", false);
    viewer.paintBundle.putString("source", "DirContent");
    intent.putExtras(viewer.paintBundle);
    viewer.startActivityForResult(intent, 1);
  }
  
  // open the mail list to send the image
  
  static void openMailList(PaintViewer viewer) {
    viewer.nextIntent = new Intent(viewer, MailList.class);
    Bundle bundle = new Bundle();
    bundle.putString("type", "paint");
    bundle.putString("msg", " ");
    viewer.nextIntent.putExtras(bundle);
    viewer.startActivityForResult(viewer.nextIntent, 1);
    // The viewer closes once MailList has been started.
    viewer.finish();
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
    
    // try to open the image path and name passed in the intent
    
    try {
      setContentView(R.layout.paint_view);
      LinearLayout layout = (LinearLayout) findViewById(R.id.mainlayout);
      layout.setBackgroundColor(AppUtils.backgroundColor);
      setTitleColor(Color.YELLOW);
      
      try {
        // Drops the extension for the title. Example: "sketch.png" gives "sketch". A name without
        // a dot gives index -1, substring throws, and the catch uses the full name.
        int period = AppUtils.currentFileName.lastIndexOf(".");
        setTitle(AppUtils.currentFileName.substring(0,period));
      }
      catch (Exception e) {
    	setTitle(AppUtils.currentFileName);
      }
       
      imageView = (ImageView) findViewById(R.id.jpgview);
      
      // color the buttons
    
      Button editButton = (Button) findViewById(R.id.paintedit);    
      editButton.setTextColor(AppUtils.titleColor);
      
      Button mailButton = (Button) findViewById(R.id.mail);    
      mailButton.setTextColor(AppUtils.titleColor);
      
      Button cancelButton = (Button) findViewById(R.id.paintcancel);
      cancelButton.setTextColor(AppUtils.titleColor);
      
      Button deleteButton = (Button) findViewById(R.id.paintdelete);    
      deleteButton.setTextColor(AppUtils.titleColor);
      
      // decide whether this is an encrypted image
      
      if (AppUtils.currentFileName.endsWith(".enc.png")) {
     	
      	// read in the stored encrypted contents
        
    	File encryptedFile = new File(AppUtils.currentNotesDir.getPath()+ "/" + AppUtils.currentFileName);
        
        try {
          // Read errors are swallowed, leaving encryptedData with whatever was read, or still null
          // if the file could not be opened.
          FileInputStream fis = new FileInputStream(encryptedFile);        
          BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
          
          encryptedData = "";
          String line = "";
          
          while ((line = reader.readLine()) != null ) {
  	        // Each line gets "\n" appended, so the text always ends with a newline.
  	        encryptedData += line+"\n";
  	      }
        }
        catch (FileNotFoundException e) {
          //do nothing
        }
        catch (IOException e) {
          //do nothing
        }
        
        AppUtils.showToast(PaintViewer.this,encryptedData);
        
        // reconstruct the bitmap image
        
        try {
          // A decryption failure shows its message but keeps the viewer open with an empty image
          // view.
          Bitmap decryptedBitmap = ImageDecrypter.decryptBitmap("crypto",encryptedData);
          imageView.setImageBitmap(decryptedBitmap);
        }
        catch(Exception decrypterror) {
        	AppUtils.showToast(PaintViewer.this, "Cannot decrypt " + decrypterror.getMessage());
        }
      }
      else {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass reads only the image dimensions, without allocating pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(AppUtils.currentNotesDir.getPath()+ "/" + AppUtils.currentFileName, opts);
        
        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        
        // Images under 16384 (2×width×height) decode at full size. Example: 64×64 gives 8192.
        int mSize = 2 * opts.outHeight * opts.outWidth;
        
        if (mSize >= 16384) {
          // Chooses the largest power of two not above the ratio along one axis. Example: a
          // 2400×1600 image on an 800×480 screen compares heights, 1600/480 = 3, log2 3 ≈ 1.58,
          // floor 1, so inSampleSize 2 decodes at 1200×800. A ratio of 0 gives 2^−∞ = 0, which
          // BitmapFactory treats as 1.
          int ratio = (screenWidth >= screenHeight ? opts.outHeight / screenHeight : 
            opts.outWidth / screenWidth); 
          double p = Math.log(ratio) / Math.log(2);
          opts.inSampleSize = (int) Math.pow(2.0, Math.floor(p));
        }
        
        opts.inJustDecodeBounds = false;
        opts.inTempStorage = new byte[256];
        
        // The second pass decodes the pixels using the sample size chosen above.
        bitmap = BitmapFactory.decodeFile(AppUtils.currentNotesDir.getPath()+ "/" + AppUtils.currentFileName, opts);
        imageView.setImageBitmap(bitmap);
      }
      
      //  set up all the click listeners for the buttons    
     
      editButton.setOnClickListener(new PaintViewerEditListener(this));
      mailButton.setOnClickListener(new PaintViewerMenuListener(this));      
      cancelButton.setOnClickListener(new PaintViewerBackListener(this));
      deleteButton.setOnClickListener(new PaintViewerDeleteListener(this));       
      
      // set up the mail dialog
      
      mailDialog = new Dialog(this);    
      mailDialog.setContentView(R.layout.diagmail);
      
      okButton = (Button) mailDialog.findViewById(R.id.btnok);
      okButton.setOnClickListener(new PaintViewerMailConfirmListener(this));     
      Button mailCancelButton = (Button) mailDialog.findViewById(R.id.btncancel);
      mailCancelButton.setOnClickListener(new PaintViewerCancelMenuListener(this));     
      noButton = (Button) mailDialog.findViewById(R.id.btnno);
      // This listener also gets the dialog, unlike the others, which receive only the viewer.
      noButton.setOnClickListener(new NoMailClickListener(this, mailDialog));
      mailDialog.setTitle(getString(R.string.openmail));
      
      deleteDialog = new Dialog(this);
      deleteDialog.setContentView(R.layout.diag_delete);
      deleteDialog.setTitle(getString(R.string.warning));             
      // The warning view is kept in a field so its text can be set after the dialog is built.
      warningText = (TextView) deleteDialog.findViewById(R.id.warndel);      
      Button delButton = (Button) deleteDialog.findViewById(R.id.delete);
      delButton.setOnClickListener(new PaintViewerDeleteFileListener(this));       
      Button deleteCancelButton = (Button) deleteDialog.findViewById(R.id.cancel);
      deleteCancelButton.setOnClickListener(new PaintViewerCancelDeleteListener(this));
    
    }
    catch (Exception e) {
      // Any failure in layout, decoding or dialog setup ends here.
      AppUtils.showToast(PaintViewer.this, "Cannot open image");
      
      if (AppUtils.exitRequested == false) {
    	openDirContent();
      }
      else {
      	AppUtils.exitRequested = false;
      }
    	
      finish(); 
    }
  }
  
  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    super.onCreateOptionsMenu(menu);
    // The item id Menu.FIRST is what onMenuItemSelected matches to open help.
    menu.add(Menu.NONE,Menu.FIRST,1,R.string.help).setIcon(android.R.drawable.ic_menu_help);
    return true;
  }
  
  @Override
  protected void onDestroy()
  {   
    // Only the unencrypted path stores its bitmap in this field, so only that one is recycled
    // here.
    if(bitmap != null) {
       bitmap.recycle();
       bitmap = null;
    }
    
    if(imageView != null) {
      imageView = null;
    }
    
    if (deleteDialog != null) {
      if (deleteDialog.isShowing() == true) {
        deleteDialog.dismiss();
      }
      deleteDialog = null;
    }
     
 
    if (mailDialog != null) {
      if (mailDialog.isShowing() == true) {
        mailDialog.dismiss();
      }
      mailDialog = null;
    }

    paintBundle = null;
   
    super.onDestroy();    
  }
  
  @Override 
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    boolean handled = false;
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
      
      // Back follows the same path as a setup failure: DirContent opens unless an exit is pending,
      // and the viewer finishes.
      if (AppUtils.exitRequested == false) {
    	openDirContent();
      }
      else {
      	AppUtils.exitRequested = false;
      }
      
      finish(); 
      handled = true;
    }
    else { 
      handled = super.onKeyDown(keyCode, event) ;
    }
    return handled;
  }
  
  @Override
  public boolean onMenuItemSelected(int featureId, MenuItem item) {
    boolean handled = true;
         
    switch(item.getItemId()) {
       
      case Menu.FIRST:    
        // open the help page
    	
        nextIntent = new Intent(this,HelpPage.class);
        paintBundle = new Bundle();          
        // HelpPage receives "PaintViewer" as its source, and the viewer closes behind it.
        paintBundle.putString("source", "PaintViewer");
        nextIntent.putExtras(paintBundle);
        
        startActivityForResult(nextIntent,1);
        
        finish();
        break;
      default:
        handled = super.onMenuItemSelected(featureId, item);
    }
    
    return handled;
  }
	  
  
  @Override
  protected void onPause()
  {
    super.onPause();
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
  }
  
  @Override
  protected void onStop()
  {
	// finish the activity when an exit was requested
	  
    if (AppUtils.exitRequested) {
    	// A stopped viewer finishes while an exit is pending; the flag is not cleared here.
    	finish();
    }
    super.onStop();
  }
}
