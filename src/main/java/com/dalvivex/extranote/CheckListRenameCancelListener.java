/*
 * Closes the save-as dialog without saving, keeping the checklist open under its current file
 * name.
 */
package com.dalvivex.extranote;

import android.view.View;

/**
 *  Handles Cancel button click after naming a checklist file.
 */
final class CheckListRenameCancelListener implements View.OnClickListener {
	  
	final CheckList checkList;
	
  	CheckListRenameCancelListener(CheckList checkListPar) {
  		checkList = checkListPar;	
  	}
		         
    @Override
    public final void onClick(View v) {
    	checkList.saveAsDialog.dismiss();
    }

}
