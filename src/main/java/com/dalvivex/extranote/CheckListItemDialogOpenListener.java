/*
 * Fills the shared help dialog with the checklist item text and title before showing it, so it
 * shows this topic whatever it held last.
 */
package com.dalvivex.extranote;

import android.view.View;

/**
 *  Shows the check list item help dialog.
 */
final class CheckListItemDialogOpenListener implements View.OnClickListener {
	
	final CheckList checkList;
	
	CheckListItemDialogOpenListener(CheckList checkListPar) {
		checkList = checkListPar;	
	}
	
	@Override
    public final void onClick(View v) {
        checkList.helpText.setText(checkList.getString(R.string.help122));
        checkList.helpDialog.setTitle(checkList.getString(R.string.checkitem));
        checkList.helpDialog.show();
	}
  
}
