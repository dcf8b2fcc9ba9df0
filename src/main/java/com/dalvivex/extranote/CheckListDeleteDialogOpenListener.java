/*
 * Shows the delete warning for the current checklist. currentFileName is expected to end in
 * .chk.txt, and the name shown is cut at that suffix, so shop.chk.txt appears as shop.
 */
package com.dalvivex.extranote;

import android.view.View;

/**
 *  Asks for confirmation before deleting the current checklist.
 */
final class CheckListDeleteDialogOpenListener implements View.OnClickListener {
	
	final CheckList checkList;
	
	CheckListDeleteDialogOpenListener(CheckList checkListPar) {
		checkList = checkListPar;	
	}
	
	@Override
    public final void onClick(View v) {
		int nameLength = AppUtils.currentFileName.lastIndexOf(".chk.txt");
		checkList.secondWarningText.setText(checkList.getString(R.string.delete)+" "+ AppUtils.currentFileName.substring(0,nameLength)+"?");
		checkList.deleteAllDialog.show();
	}
}
