/*
 * Stores the edited comment in itemComments at selectedIndex, rewrites the file through writeList
 * with no new line, refreshes the view and then closes the dialog.
 */
package com.dalvivex.extranote;

import android.view.View;

/**
 *  Handles OK button click in comment edit dialog.
 */
final class CheckListEditSaveListener implements View.OnClickListener {
	  
	final CheckList checkList;
	
  	CheckListEditSaveListener(CheckList checkListPar) {
  		checkList = checkListPar;	
  	}
		         
    @Override
    public final void onClick(View v) {
    	checkList.itemComments[(int)CheckList.selectedIndex] = checkList.commentInput.getText().toString();
    	checkList.writeList("","");
    	checkList.refreshList();
    	
    	checkList.commentDialog.dismiss();
    }

}
