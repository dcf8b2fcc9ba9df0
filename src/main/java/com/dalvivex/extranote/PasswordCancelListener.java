package com.dalvivex.extranote;

import android.content.DialogInterface;

/**
 * Dialog button click listener in DirContent that does nothing
 */
final class PasswordCancelListener implements DialogInterface.OnClickListener {
	final DirContent dirContent;
	PasswordCancelListener(DirContent content) {
		dirContent = content;
	}
	/**
	 * Nothing runs here; no file is encrypted and the list is not reloaded.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
	}
}
