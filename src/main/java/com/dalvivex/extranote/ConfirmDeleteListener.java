package com.dalvivex.extranote;

import android.content.DialogInterface;

final class ConfirmDeleteListener implements android.content.DialogInterface.OnClickListener {

    PaintViewerDb viewer;
    
    ConfirmDeleteListener(PaintViewerDb sdViewer) {
        super();
        viewer = sdViewer;
    }

    /**
     * Opens the database, deletes viewer.rowId, closes it whether or not that worked, then returns
     * to the safe's list (the safe finished itself) and closes the viewer.
     */
    public final void onClick(DialogInterface dialog, int which) {
        viewer.dbHelper.open();
        // A successful delete needs no message; only a failure shows a toast.
        if (viewer.dbHelper.deleteNote(viewer.rowId))
            ;
        else 
            AppUtils.showLongToast(viewer, "Cannot delete note");
        viewer.dbHelper.close();
        viewer.openSafeContent();
        viewer.finish();
    }
}
