/*
 * Takes the typed image name, sanitizes it and adds .png. It takes the photo only if no file of
 * that name exists in the current notes folder; otherwise it shows a warning and leaves the dialog
 * open for another name.
 */
package com.dalvivex.extranote;

import android.view.View;

import java.io.File;

/**
 *  Handles OK button click after naming an image.
 */
final class CamNameCheckListener implements View.OnClickListener {
	  
	final Cam cam;
	
  	CamNameCheckListener(Cam camPar) {
  		cam = camPar;
  	}
		         
    @Override
    public final void onClick(View v) {
    	cam.defaultName = cam.nameField.getText().toString(); // name the image
    	cam.defaultName = AppUtils.sanitizeFileName(cam.defaultName);
    	cam.photoName = cam.defaultName + ".png";
    	
    	File testFile = new File(AppUtils.currentNotesDir, cam.photoName);
    	if (testFile.exists()) {
    		AppUtils.showToast(cam, cam.getString(R.string.otherimg));
    	} else {
	    	cam.dialog.dismiss();
	    	cam.takePhoto();
    	}
    }

}
