/*
 * Saves a checklist under the name typed in the save-as dialog, then closes the editor. The
 * .chk.txt suffix is added before sanitizing, so the whole file name passes through
 * sanitizeFileName.
 */
package com.dalvivex.extranote;

import android.view.View;

/**
 *  Handles OK button click after naming a checklist file.
 * The list is written under the typed name.
 */
final class CheckListCreateSaveListener implements View.OnClickListener {
	  
	final CheckList checkList;
	
  	CheckListCreateSaveListener(CheckList checkListPar) {
  		checkList = checkListPar;	
  	}
		         
    @Override
    public final void onClick(View v) { 
    	
    	 String newName = checkList.saveAsInput.getText().toString();

    	 // A blank name is rejected.
    	 if (newName.trim().length() > 0) {
			 String filePart = ".chk.txt";
			 newName+=filePart;
			 AppUtils.currentFileName = AppUtils.sanitizeFileName(newName);
			 
    		// Written under the new currentFileName before the dialog closes and the activity
    		// finishes.
    		checkList.writeList("", AppUtils.alignment);
    		
    		checkList.saveAsDialog.dismiss();
    		// Return to file list.
    		if (AppUtils.exitRequested == false) checkList.openFileChooser();
			else AppUtils.exitRequested = false;
			
    		checkList.finish();
    	 }
    	 else {
    		 AppUtils.showToast(checkList, checkList.getString(R.string.notetitle));
    	 }
    }

}
