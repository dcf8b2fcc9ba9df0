/*
 * Fills the warning text with the deletenote string, the current file name and a question mark,
 * then shows the delete dialog; separate listeners handle its confirm and cancel buttons.
 */
package com.dalvivex.extranote;

import android.view.View;

final class NoteViewerDeletePromptListener implements View.OnClickListener {
	
	final NoteViewer viewer;
	
	NoteViewerDeletePromptListener(NoteViewer ref) {
		this.viewer = ref;
	}

	@Override
	public final void onClick(View v) {
		viewer.warningText.setText(viewer.getString(R.string.deletenote) + ": " + AppUtils.currentFileName + " ?");
		viewer.deleteDialog.show();
	}

}
