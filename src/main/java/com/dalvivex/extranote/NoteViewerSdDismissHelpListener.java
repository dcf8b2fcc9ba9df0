/*
 * Dismisses the SD card viewer's help dialog; the dialog keeps the title and text it was last
 * given.
 */
package com.dalvivex.extranote;

import android.view.View;

final class NoteViewerSdDismissHelpListener implements View.OnClickListener {

	final NoteViewerSd sd;

	NoteViewerSdDismissHelpListener(NoteViewerSd ref) {
		this.sd = ref;
	}

	@Override
	public final void onClick(View v) {
		sd.helpDialog.dismiss();
	}

}
