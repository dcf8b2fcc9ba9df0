package com.dalvivex.extranote;

import android.content.DialogInterface;

final class NoteViewerDbDeleteConfirmListener implements DialogInterface.OnClickListener {
	
	final NoteViewerDb db;
	
	NoteViewerDbDeleteConfirmListener(NoteViewerDb ref) {
		this.db = ref;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		boolean afterDelete = db.db.deleteNote(NoteViewerDb.rowId.longValue());
		if (!afterDelete) {
			AppUtils.showLongToast(db,"Cannot delete note");
		}
		// Back to the safe's list, as the viewer's other exits do (the safe finished itself).
		AppUtils.showPreview = false;
		db.startSafeContent();
		db.finish();
	}

}
