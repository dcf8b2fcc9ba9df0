/*
 * Closes the delete-list warning dialog and keeps the checklist file and its items untouched.
 */
package com.dalvivex.extranote;

import android.view.View;

/**
 *  Handles Cancel button click in check list delete warning dialog.
 */
final class CheckListDeleteDialogCancelListener implements View.OnClickListener {
	  
	final CheckList checkList;
	
  	CheckListDeleteDialogCancelListener(CheckList checkListPar) {
  		checkList = checkListPar;	
  	}
		         
    @Override
    public final void onClick(View v) { 
    	 checkList.deleteAllDialog.dismiss(); 
    }
}
