/*
 * Closes the comment edit dialog and discards whatever was typed, leaving the item's comment
 * unchanged.
 */
package com.dalvivex.extranote;

import android.view.View;

/**
 *  Handles Cancel button click in comment edit dialog.
 */
final class CheckListEditCancelListener implements View.OnClickListener {
	  
	final CheckList checkList;
	
  	CheckListEditCancelListener(CheckList checkListPar) {
  		checkList = checkListPar;	
  	}
		         
    @Override
    public final void onClick(View v) { 
    	 checkList.commentDialog.dismiss(); 
    }
}
