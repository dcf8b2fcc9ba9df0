/*
 * Clears the item name field before showing the add dialog, so no text from an earlier entry
 * remains.
 */
package com.dalvivex.extranote;

import android.view.View;

/**
 *  Handles Check List Add Item menu item.
 */
final class CheckListAddDialogOpenListener implements View.OnClickListener {
	
	final CheckList checkList;
	
	CheckListAddDialogOpenListener(CheckList checkListPar) {
		checkList = checkListPar;	
	}
	
	@Override
    public final void onClick(View v) {
		 checkList.itemInput.setText(""); 
	     checkList.addItemDialog.show();
	}
  
}
