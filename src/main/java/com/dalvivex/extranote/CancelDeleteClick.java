/*
 * Closes the delete dialog without deleting anything, reopens the SD-card list, and finishes the
 * viewer so the list takes its place.
 */
package com.dalvivex.extranote;

import android.view.View;

final class CancelDeleteClick implements android.view.View.OnClickListener {

    PaintViewerSd sdViewer;
    
    CancelDeleteClick(PaintViewerSd sdViewer2) {
        super();
        sdViewer = sdViewer2;
    }

    public final void onClick(View v) {
      sdViewer.deleteDialog.dismiss();
      sdViewer.openSdCardList();
      sdViewer.finish();
    }
}
