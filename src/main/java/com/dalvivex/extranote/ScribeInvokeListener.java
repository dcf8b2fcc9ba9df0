package com.dalvivex.extranote;

import android.content.DialogInterface;

/**
 * Dialog button listener that runs the setup in ExoScribe
 */
final class ScribeInvokeListener implements DialogInterface.OnClickListener {
	final ExoScribe scribe;
	ScribeInvokeListener(ExoScribe scribe) {
		this.scribe = scribe;				
	}
	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		// All the work is in ExoScribe.setup(); this listener keeps no state of its own.
		scribe.setup();
	}	
}
