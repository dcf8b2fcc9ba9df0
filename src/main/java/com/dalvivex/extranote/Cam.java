/*
 * Captures a photo note. On creation it shows a naming dialog prefilled with a timestamp, and its
 * save and cancel buttons hand control to listener objects that receive this activity. takePhoto
 * asks the system camera to write the full image to photoName inside AppUtils.currentNotesDir.
 * onActivityResult then reads that same file back, shrinks large images to roughly screen size and
 * overwrites the file as PNG. Both steps build the path from photoName, so it must hold the chosen
 * name before the camera runs, and every path ends by opening the DirContent list and finishing.
 */
package com.dalvivex.extranote;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class Cam extends Activity
{
	Dialog dialog;
	EditText nameField;

	Uri photoUri;

	private Display display;

	private Bitmap photo;
	private Bitmap thumbnail;

    String defaultName;
    String photoName;
    Intent intent;
    
    //==========
    
    // Change to list activity
    final void openDirContent()
    {
    	intent = new Intent(Cam.this, DirContent.class);
    	startActivityForResult(intent, 1);
    	// Finishing removes Cam, so going back from the list does not return to the capture
    	// screen.
    	Cam.this.finish();
    }

    //==========

    //Start camera activity, saving the photo under the chosen file name
    void takePhoto()
    {
    	// The camera writes to this path and onActivityResult reads the same path, so the two must
    	// stay in step.
    	photoUri = Uri.parse("file://" + AppUtils.currentNotesDir.getPath() + "/" + photoName);
    	intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    	intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
    	intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
    	// Request code 1 is the only code onActivityResult acts on; the result code is not
    	// consulted there.
    	startActivityForResult(intent, 1);
    }

    //==========
    
    //Post-processing
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        //Catch any problems saving file
        try

        {
            //Check camera activity occurred
            if(requestCode == 1)
            {
            	//Determine screen size
            	display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
				int displayWidth = display.getWidth();
				int displayHeight = display.getHeight();
							
				//Check if image file requires scaling
				BitmapFactory.Options bitmapBounds = new BitmapFactory.Options();

				//Check image size
				bitmapBounds.inJustDecodeBounds = true;
				
				// With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight, so
				// the image is measured without loading its pixels.
				BitmapFactory.decodeFile(AppUtils.currentNotesDir.getPath() + "/" + photoName, bitmapBounds);

				//Check image size against fixed threshold
				boolean scaleImage = false;
				
				// The product counts two bytes per pixel and reaches 16384 at 8192 pixels, such as
				// 128 x 64, so nearly any camera photo takes the scaling path.
				if((bitmapBounds.outHeight * bitmapBounds.outWidth * 2) >= 16384)
				{
					scaleImage = true;
				}
					
				//Load and scale image if it exceeds the threshold
				if(scaleImage)
				{
					//Determine how much to scale the image by
					int scalingRatio = 1;
	
					// Integer division truncates, so an image smaller than the display gives a
					// ratio of 0.
					int widthRatio = bitmapBounds.outWidth / displayWidth;
					int heightRatio = bitmapBounds.outHeight / displayHeight;
	
					double scaleRatio;
	
				    //Use height ratio on landscape screens, width ratio on portrait screens
				    scaleRatio = (displayWidth >= displayHeight)? heightRatio : widthRatio;

				    //Round scale down to a power of two
				    scalingRatio = (int)Math.pow(2, Math.floor(Math.log(scaleRatio) / Math.log(2)));

				    // Example: a 3264 x 2448 photo on a 480 x 800 portrait display gives
				    // widthRatio 6, log2 6 ≈ 2.58 floors to 2, and inSampleSize becomes 4. A ratio
				    // of 0 gives a log of negative infinity and a result of 0, which BitmapFactory
				    // treats as 1.
				    bitmapBounds.inSampleSize = scalingRatio;
				}

				//Load and import photo
				bitmapBounds.inJustDecodeBounds = false;
				// The second decode reads the same file with the sample size chosen above. If it
				// returns null, the compress call below throws and the catch block reports the
				// failure.
				bitmapBounds.inTempStorage = new byte[256];
				photo = BitmapFactory.decodeFile(AppUtils.currentNotesDir.getPath() + "/" + photoName, bitmapBounds);

				//Save image file in PNG format
	            File output = new File(AppUtils.currentNotesDir, photoName);
	            // The PNG overwrites the camera's file under the same name, so the note keeps a
	            // single file; 8000 is the stream's buffer size.
	            BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(output), 8000);
	            // PNG is lossless, so the quality argument 90 does not change the output.
	            photo.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
	            outputStream.flush();
	            outputStream.close();

	            //Free array used by picture
	            photo.recycle();
	            // Recycling frees the pixel memory at once, and clearing the field stops onDestroy
	            // from recycling it a second time.
	            photo = null;
	            
	            //Show new photo in file list
	            openDirContent();
            }
        }        
        
        catch (Exception camError)
        {
            //Inform user that taking picture failed, returning to notebook
        	AppUtils.showToast(this, "Cannot take photo");

        	// Any failure in the block, including a null bitmap from a missing file, still ends at
        	// the file list.
        	openDirContent();
        }  
    }
    
    //==========

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        //Initialise dialog for photo name entry
        dialog = new Dialog(Cam.this);

        dialog.setContentView(R.layout.diag_savepic);

        // The field is looked up in the dialog's layout, so this must follow setContentView.
        nameField = (EditText)dialog.findViewById(R.id.txt);

        nameField.setInputType(InputType.TYPE_CLASS_TEXT);

        //Create default photo name
        defaultName = AppUtils.currentTimestamp();

        //Start name entry with default file name
        nameField.setText(defaultName);
        
        //Check for existing file names and empty name
        final Button btnSave = (Button)dialog.findViewById(R.id.btnsave);
        // Both button listeners receive this activity; naming and cancelling are handled in them,
        // not in Cam.
        btnSave.setOnClickListener(new CamNameCheckListener(this));

        //Cancel photo
        Button btn = (Button)dialog.findViewById(R.id.btncancel);
        btn.setOnClickListener(new CamCancelListener(this));

        //Name dialog
        dialog.setTitle(getString(R.string.saveas));

        //Display dialog
        dialog.show();
        
    }

    //==========
    
    //Free resources
    @Override
    protected void onDestroy()
    { 
    	//Free photo
		if(photo != null)
		{
	   		// photo is still set here only if onActivityResult stopped between decoding and
	   		// recycling.
	   		photo.recycle();
			photo = null;
		}

		//Free thumbnail
		if(thumbnail != null)
		{
			thumbnail.recycle();
			thumbnail = null;
		}

    	super.onDestroy();
    }
}
