package com.dalvivex.extranote;

import android.view.View;

final class ViewerRefreshClick implements android.view.View.OnClickListener {

    PaintViewerDb viewer;
    
    ViewerRefreshClick(PaintViewerDb sdViewer) {
        super();
        viewer = sdViewer;
    }

    /**
     * Reloads the viewer's content through refreshViewer on each tap.
     */
    public final void onClick(View v) {
        viewer.refreshViewer();
    }
}
