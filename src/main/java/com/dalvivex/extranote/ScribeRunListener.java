package com.dalvivex.extranote;

import android.content.DialogInterface;

	/**
	 * Dialog button listener that shows the update dialog in ExoScribe
	 */
	final class ScribeRunListener implements DialogInterface.OnClickListener {
		final ExoScribe scribe;
		ScribeRunListener(ExoScribe scribe) {
			this.scribe = scribe;
		}
		@Override
		public final void onClick(DialogInterface dialog, int whichButton) {
			// Only shows the update dialog; ExoScribe stays open and nothing else runs.
			scribe.showUpdateDialog();
        }	
	}
