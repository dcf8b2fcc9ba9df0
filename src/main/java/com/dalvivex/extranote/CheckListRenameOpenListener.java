/*
 * Opens the save-as dialog. An existing list is prefilled with its file name minus the .chk.txt
 * suffix, so my.chk.txt shows as my, and a new list starts blank.
 */
package com.dalvivex.extranote;

import android.view.View;

/**
 *  Opens the save-as dialog, prefilled with the current checklist
 * name unless the list is new.
 */
final class CheckListRenameOpenListener implements View.OnClickListener {
	
	final CheckList checkList;
	
	CheckListRenameOpenListener(CheckList checkListPar) {
		checkList = checkListPar;	
	}
	
	@Override
    public final void onClick(View v) { 
		 
		 int nameLength = AppUtils.currentFileName.lastIndexOf(".chk.txt");
		  
		 if (checkList.isNewList ==false)
			 checkList.saveAsInput.setText(AppUtils.currentFileName.substring(0,nameLength));
		 else 
				checkList.saveAsInput.setText("");
		 checkList.saveAsDialog.show();
	}
  
}
