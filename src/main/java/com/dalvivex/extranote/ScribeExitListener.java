/*
 * Ends ExoScribe from a dialog button; neither the dialog nor the button that was pressed is read.
 */
package com.dalvivex.extranote;

import android.content.DialogInterface;

	/**
	 * Dialog button listener that finishes ExoScribe
	 */
	final class ScribeExitListener implements DialogInterface.OnClickListener {
		final ExoScribe scribe;
		ScribeExitListener(ExoScribe scribe) {
			this.scribe = scribe;
		}
		@Override
		public final void onClick(DialogInterface dialog, int whichButton) {
			scribe.finish();
		}	
	}
