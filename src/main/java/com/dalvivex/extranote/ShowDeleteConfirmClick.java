/*
 * Fills the delete dialog's warning with the current file name from AppUtils and shows it;
 * DeleteFileClick and CancelDeleteClick later dismiss that same dialog.
 */
package com.dalvivex.extranote;

import android.view.View;

final class ShowDeleteConfirmClick implements android.view.View.OnClickListener {

    PaintViewerSd sdViewer;
    
    ShowDeleteConfirmClick(PaintViewerSd sdViewer2) {
        super();
        sdViewer = sdViewer2;
    }

    public final void onClick(View v) {
        sdViewer.warnDeleteText.setText(sdViewer.getString(R.string.delete)+": "+AppUtils.currentFileName+" ?");
        sdViewer.deleteDialog.show();
    }
}
