/*
 * When the delete dialog is confirmed, deletes the database note whose id is in the shared static
 * rowId, then returns to the safe's list.
 */
package com.dalvivex.extranote;

import android.content.DialogInterface;

final class NoteViewerDbDeleteConfirmListener implements DialogInterface.OnClickListener {
	
	final NoteViewerDb viewer;
	
	NoteViewerDbDeleteConfirmListener(NoteViewerDb ref) {
		this.viewer = ref;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// A failed delete only shows a toast; the viewer still leaves.
		if (!viewer.db.deleteNote(NoteViewerDb.rowId.longValue())) {
			AppUtils.showLongToast(viewer,"Cannot delete note");
		}
		// Back to the safe's list, as the viewer's other exits do (the safe finished itself).
		AppUtils.showPreview = false;
		viewer.startSafeContent();
		viewer.finish();
	}

}
