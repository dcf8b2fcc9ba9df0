/*
 * Closes the checklist help dialog that is shared for the help topics and opened elsewhere.
 */
package com.dalvivex.extranote;

import android.view.View;

/**
 *  Handles Cancel button click in check list help dialog.
 */
final class CheckListItemDialogCancelListener implements View.OnClickListener {
	  
	final CheckList checkList;
	
  	CheckListItemDialogCancelListener(CheckList checkListPar) {
  		checkList = checkListPar;	
  	}
		         
    @Override
    public final void onClick(View v) {
    	checkList.helpDialog.dismiss();
    }
}
