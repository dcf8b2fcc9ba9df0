/*
 * Closes the item rename dialog and discards the typed text, leaving the item's name unchanged.
 */
package com.dalvivex.extranote;

import android.view.View;

/**
 *  Handles Cancel button click in check list item name dialog.
 */
final class CheckListItemCancelListener implements View.OnClickListener {
	  
	final CheckList checkList;
	
  	CheckListItemCancelListener(CheckList checkListPar) {
  		checkList = checkListPar;	
  	}
		         
    @Override
    public final void onClick(View v) { 
    	 checkList.renameDialog.dismiss(); 
    }
}
