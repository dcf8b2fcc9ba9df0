/*
 * Removes the item at the checklist's static selectedIndex, narrowed to int, and then closes the
 * confirmation dialog.
 */
package com.dalvivex.extranote;

import android.view.View;

/**
 *  Handles OK button click in check list delete item dialog.
 */
final class CheckListDeleteConfirmListener implements View.OnClickListener {
	  
	final CheckList checkList;
	
  	CheckListDeleteConfirmListener(CheckList checkListPar) {
  		checkList = checkListPar;	
  	}
		         
    @Override
    public final void onClick(View v) { 
    	 CheckList.deleteItem(checkList, (int)CheckList.selectedIndex);
    	 checkList.deleteItemDialog.dismiss();
    }
}
