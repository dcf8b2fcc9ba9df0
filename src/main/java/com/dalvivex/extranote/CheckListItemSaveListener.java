/*
 * Replaces the selected item's name with the dialog text, untrimmed and possibly empty. It then
 * rewrites the file through writeList with no new line, refreshes the list and closes the rename
 * dialog.
 */
package com.dalvivex.extranote;

import android.view.View;

/**
 *  Handles OK button click in check list item name dialog.
 * User should already have edited the name of an existing item.
 */
final class CheckListItemSaveListener implements View.OnClickListener {
	  
	final CheckList checkList;
	
  	CheckListItemSaveListener(CheckList checkListPar) {
  		checkList = checkListPar;	
  	}
		         
    @Override
    public final void onClick(View v) { 
         // Save the edited item and close dialog
    	checkList.itemNames[(int)CheckList.selectedIndex] = checkList.renameInput.getText().toString();
    	checkList.writeList("","");
    	checkList.refreshList();
    	
    	checkList.renameDialog.dismiss();
    }
}
