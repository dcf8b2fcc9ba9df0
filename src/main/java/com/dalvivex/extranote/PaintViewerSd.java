/*
 * Shows one image from the current notes directory full screen without a title, decoded with a
 * power-of-two sample size fitted to the screen. onCreate loads the bitmap and wires the back,
 * copy, help and delete buttons to listener objects that receive this activity. It also builds a
 * delete-confirmation dialog and a help dialog, keeping both dialogs and their text views in
 * fields. Back returns to SDcardList, and onDestroy recycles the bitmap and dismisses the delete
 * dialog.
 */
package com.dalvivex.extranote;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class PaintViewerSd extends Activity {
	
	private ImageView imageView;
	private Bitmap bitmap;
    TextView warnDeleteText;
    Dialog deleteDialog;
    Dialog helpDialog;
    int screenWidth;
    int screenHeight;
    private Intent intent;
    TextView helpText;

    
    /**
     * Uses request code 3 and does not finish this activity; onKeyDown finishes it right after.
     */
    final void openSdCardList() {
		startActivityForResult(new Intent(this, SDcardList.class), 3);
    }

    
    /**
     * Android calls this only for configuration changes the activity declares it handles. The
     * bitmap already decoded is reapplied without decoding again, so the sample size chosen in
     * onCreate is kept after a rotation.
     */
    @Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Re-apply the bitmap after the configuration change
		imageView.setImageBitmap(bitmap);

	}

    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				            WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.paintviewersd);

		imageView  = (ImageView) findViewById(R.id.jpgview);
		
		// Load the bitmap in a proper size for the ImageView
		// First decode with inJustDecodeBounds=true to check dimensions
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(AppUtils.currentNotesDir + "/" + AppUtils.currentFileName, options);
		// Calculate inSampleSize
		Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        int scaleby = 1;
		int imageHeight = options.outHeight;
		int imageWidth = options.outWidth;
		// Scaling starts at 8192 pixels (128×64 doubles to 16384). Below that, inSampleSize stays
		// at its default and the image decodes at full size.
		if ((imageWidth*imageHeight*2) >= 16384) {
			double factor;
	        if (screenWidth >= screenHeight ) { // scale target to hoogte
  	               // Integer division truncates, so a height of 1000 on a 480-pixel landscape
  	               // screen gives 2.
  	               factor = imageHeight/screenHeight;
	        }
	        else {
       	               factor = imageWidth/screenWidth;   // scale target to breedte
	   	}
		// The ratio is rounded down to a power of two (2 gives 2, 7 gives 4). A ratio of 0 yields
		// 0, which BitmapFactory treats as 1.
		scaleby = (int)Math.pow(2, Math.floor(Math.log(factor)/Math.log(2)));
		options.inSampleSize = scaleby;
		}
		// Dithering applies when the decoder reduces colour depth.
		options.inDither = true;
		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		options.inTempStorage = new byte[256];
		// If the file cannot be decoded, the result is null and the view stays empty.
		bitmap = BitmapFactory.decodeFile(AppUtils.currentNotesDir + "/" + AppUtils.currentFileName, options);
		imageView.setImageBitmap(bitmap);
		
		// Buttons
	    Button backButton  = (Button) findViewById(R.id.paintcancel); 
	    backButton.setTextColor(AppUtils.titleColor);
        backButton.setOnClickListener(new ClosePreviewClick(this));
	    Button copyButton  = (Button) findViewById(R.id.copyfoto); 
	    copyButton.setTextColor(AppUtils.titleColor);
        copyButton.setOnClickListener(new SaveImageClick(this));
        Button helpButton  = (Button) findViewById(R.id.help); 
        helpButton.setTextColor(AppUtils.titleColor);
        helpButton.setOnClickListener(new ShowHelpClick(this));
        Button deleteButton  = (Button) findViewById(R.id.paintdelete); 
        deleteButton.setTextColor(AppUtils.titleColor);
        deleteButton.setOnClickListener(new ShowDeleteConfirmClick(this));
        
        // Alert Dialogs
  	    deleteDialog = new Dialog(PaintViewerSd.this);
		deleteDialog.setContentView(R.layout.diag_delete);
	    deleteDialog.setTitle(this.getString(R.string.warning));
		warnDeleteText = (TextView)deleteDialog.findViewById(R.id.warndel);
	    Button delButton = (Button)deleteDialog.findViewById(R.id.delete);
	    delButton.setOnClickListener(new DeleteFileClick(this));
	    Button closeButton = (Button)deleteDialog.findViewById(R.id.cancel);
	    closeButton.setOnClickListener(new CancelDeleteClick(this));
		helpDialog = new Dialog(PaintViewerSd.this);
		helpDialog.setContentView(R.layout.diag_help);
	    // The help text view is stored so its content can be set separately from building the
	    // dialog.
	    helpText = (TextView)helpDialog.findViewById(R.id.helptext);
	    Button closeHelp = (Button)helpDialog.findViewById(R.id.close);
	    closeHelp.setOnClickListener(new DismissHelpClick(this));
	}
 
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(Menu.NONE, Menu.FIRST, 1, R.string.help)
				.setIcon(android.R.drawable.ic_menu_help);		
		return true;
	}
	
    @Override
    protected void onPause() {
        super.onPause();
    }

    protected void onDestroy() {
		// Recycling releases the pixel memory right away instead of waiting for collection. A
		// delete dialog still showing is dismissed, so its window does not outlive the activity.
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
		if (deleteDialog != null){
			if (deleteDialog.isShowing()) {
			    deleteDialog.dismiss(); 
			}
			deleteDialog = null;
		}
				
    	super.onDestroy(); 
    }

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	  // Only the first back press counts. It reopens SDcardList and finishes the viewer, and
	  // returning true keeps the default back handling from also running.
	  if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
    	 openSdCardList();	
         finish();
	 return true;
	  }
	  return super.onKeyDown(keyCode, event);
    }
    
    @Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case Menu.FIRST:
		    // Help opens HelpPage and finishes this viewer.
		    intent = new Intent(this, HelpPage.class);
            startActivityForResult(intent, 1);
            finish();
            return true;
	    }
	    return super.onMenuItemSelected(featureId, item);
    }
}
