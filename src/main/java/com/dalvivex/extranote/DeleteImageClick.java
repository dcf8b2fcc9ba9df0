/*
 * Asks before deleting a database image. It builds an AlertDialog with the deleteimg message, runs
 * ConfirmDeleteListener from the delete button and CancelDialogListener from the cancel button,
 * then shows the dialog.
 */
package com.dalvivex.extranote;

import android.app.AlertDialog;
import android.view.View;

final class DeleteImageClick implements android.view.View.OnClickListener {

    PaintViewerDb viewer;
    
    DeleteImageClick(PaintViewerDb sdViewer) {
        super();
        viewer = sdViewer;
    }

    public final void onClick(View v) {
        AlertDialog dialog = new AlertDialog.Builder(viewer).create();
        dialog.setMessage(viewer.getString(R.string.deleteimg));
        dialog.setButton2(viewer.getString(R.string.delete), new ConfirmDeleteListener(viewer));
        dialog.setButton3(viewer.getString(R.string.cancel), new CancelDialogListener(viewer));
        dialog.show();
    }
}
