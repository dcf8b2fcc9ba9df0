/*
 * Leaves the image preview by reopening the SD-card list first and then finishing the viewer, so
 * the list takes its place.
 */
package com.dalvivex.extranote;

import android.view.View;

final class ClosePreviewClick implements android.view.View.OnClickListener {

    PaintViewerSd sdViewer;
    
    ClosePreviewClick(PaintViewerSd sdViewer2) {
        super();
        sdViewer = sdViewer2;
    }

    public final void onClick(View v) {
      sdViewer.openSdCardList();
      sdViewer.finish();
    }
}
