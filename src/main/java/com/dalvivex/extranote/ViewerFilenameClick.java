/*
 * Click listener that keeps one PaintViewerDb and hands it to the static
 * PaintViewerDb.showFilenameDialog on every tap, so the dialog always works on that viewer.
 */
package com.dalvivex.extranote;

import android.view.View;

final class ViewerFilenameClick implements android.view.View.OnClickListener {

    PaintViewerDb viewer;
    
    ViewerFilenameClick(PaintViewerDb sdViewer) {
        super();
        viewer = sdViewer;
    }

    /**
     * Asks for the image's file name on each tap.
     */
    public final void onClick(View v) {
        PaintViewerDb.showFilenameDialog(viewer);
    }
}
