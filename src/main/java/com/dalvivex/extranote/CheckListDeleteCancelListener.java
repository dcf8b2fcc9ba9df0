/*
 * Closes the delete-item dialog and leaves the selected item in place in the checklist.
 */
package com.dalvivex.extranote;

import android.view.View;

/**
 *  Handles Cancel button click in check list delete item dialog.
 */
final class CheckListDeleteCancelListener implements View.OnClickListener {
	  
	final CheckList checkList;
	
  	CheckListDeleteCancelListener(CheckList checkListPar) {
  		checkList = checkListPar;	
  	}
		         
    @Override
    public final void onClick(View v) { 
    	 checkList.deleteItemDialog.dismiss(); 
    }
}
