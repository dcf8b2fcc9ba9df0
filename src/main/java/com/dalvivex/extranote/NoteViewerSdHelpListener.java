/*
 * Sets the help dialog's title and text from helpad51 and helpad52 before every show, so the
 * shared dialog always displays this help.
 */
package com.dalvivex.extranote;

import android.view.View;

final class NoteViewerSdHelpListener implements View.OnClickListener {
	
	final NoteViewerSd sd;
	
	NoteViewerSdHelpListener(NoteViewerSd ref) {
		this.sd = ref;
	}

	@Override
	public final void onClick(View v) {
		sd.helpDialog.setTitle(sd.getString(R.string.helpad51));
		sd.helpText.setText(sd.getString(R.string.helpad52));
		sd.helpDialog.show();
	}

}
