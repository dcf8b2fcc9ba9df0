package com.dalvivex.extranote;

import android.content.DialogInterface;

import java.io.File;

/**
 * Dialog button click listener that confirms the encryption password and encrypts the selection in DirContent
 */
final class PasswordSaveListener implements DialogInterface.OnClickListener {
	final DirContent dirContent;
	PasswordSaveListener(DirContent content) {
		dirContent = content;
	}
	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		// The typed text must equal dirContent.password exactly; on a mismatch nothing is
		// encrypted and only a toast shows.
		dirContent.typedPassword = dirContent.passwordField.getText().toString();
		if(dirContent.typedPassword.equals(dirContent.password)) {
			if(dirContent.selectedFile.isDirectory()) {
				// A directory is copied into a sibling with ".fnc" appended, e.g. "/n/work"
				// becomes "/n/work.fnc".
				File outDir = new File(dirContent.selectedFile.getPath() + ".fnc");
			    outDir.mkdir();
				try {
					dirContent.encryptCopyRecursive(dirContent.selectedFile, outDir);
				} catch (Exception e) {
					e.printStackTrace();
					AppUtils.showToast(dirContent, "Cannot encrypt " + e.getMessage());
				}
			} 
			else {
				try {
					dirContent.encryptSelected();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}    	
			// The reload runs after either branch, also after a failure has been shown.
			dirContent.loadDirectory(AppUtils.currentNotesDir);			
		}
		else {
			AppUtils.showToast(dirContent, dirContent.getString(R.string.nopswd));
		}
	}
}
