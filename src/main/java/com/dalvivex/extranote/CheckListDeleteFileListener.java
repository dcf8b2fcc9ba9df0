/*
 * Deletes the current checklist file once the user confirms. It builds the full path from
 * currentNotesDir and currentFileName, escapes it for the shell and runs rm, then closes the
 * dialog and the editor, returning to the file chooser unless an exit is pending.
 */
package com.dalvivex.extranote;

import android.view.View;

/**
 *  Handles OK button click in check list delete warning dialog.
 */
final class CheckListDeleteFileListener implements View.OnClickListener {
	  
	final CheckList checkList;
	
  	CheckListDeleteFileListener(CheckList checkListPar) {
  		checkList = checkListPar;	
  	}
		         
    @Override
    public final void onClick(View v) {
    	// Escape special characters in file name so it will not crash shell
		checkList.pendingName = AppUtils.currentNotesDir.getPath() + "/" + AppUtils.currentFileName;
		checkList.pendingName = AppUtils.escapeShellChars(checkList.pendingName);
		checkList.shellRunner.shell.execute("rm " + checkList.pendingName);
	
		// reload listview and exit checklist editor
		checkList.deleteAllDialog.dismiss();
		if (AppUtils.exitRequested == false) checkList.openFileChooser();
		else AppUtils.exitRequested = false;
		checkList.finish();
    }
}
