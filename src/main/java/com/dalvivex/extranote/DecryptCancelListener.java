package com.dalvivex.extranote;

import android.content.DialogInterface;

/**
 * Dialog button click listener in DirContent that does nothing
 */
final class DecryptCancelListener implements DialogInterface.OnClickListener {
	final DirContent dirContent;
	DecryptCancelListener(DirContent content) {
		this.dirContent = content;
	}
	/**
	 * Nothing runs; no password is stored and the list is not reloaded.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
	}
}
