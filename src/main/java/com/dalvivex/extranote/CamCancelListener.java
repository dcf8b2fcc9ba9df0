/*
 * Closes the image naming dialog without taking a photo and shows the listing of the current
 * folder again.
 */
package com.dalvivex.extranote;

import android.view.View;

/**
 *  Handles Cancel button click after taking photo but before naming it.
 */
final class CamCancelListener implements View.OnClickListener {
	  
	final Cam cam;
	
  	CamCancelListener(Cam camPar) {
  		cam = camPar;
  	}
		         
    @Override
    public final void onClick(View v) {
    	cam.dialog.dismiss(); 
    	cam.openDirContent();
    }

}
