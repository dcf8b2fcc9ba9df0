package com.dalvivex.extranote;

import android.content.DialogInterface;

/**
 * Dialog button listener that clears the lock and encryption flags and opens the note, ExoScribe
 */
final class ScribeResetListener implements DialogInterface.OnClickListener {
	final ExoScribe scribe;
	ScribeResetListener(ExoScribe scribe) {
		this.scribe = scribe;
	}
	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		// Both global flags are cleared before openNote, so the note opens as unlocked and
		// unencrypted.
		AppUtils.locked = false;
		AppUtils.encrypted = false;
		scribe.openNote();
	}	
}
