/*
 * Click listener bound to one PaintViewerDb that behaves like ViewerBackClick; AppUtils.showTitle
 * is read on every tap, so a change to that shared flag takes effect on the next click.
 */
package com.dalvivex.extranote;

import android.view.View;

final class ViewerFileBackClick implements android.view.View.OnClickListener {

    PaintViewerDb viewer;
    
    ViewerFileBackClick(PaintViewerDb sdViewer) {
        super();
        viewer = sdViewer;
    }

    /**
     * Same as ViewerBackClick: the list is picked by AppUtils.showTitle, and finish runs in
     * either branch.
     */
    public final void onClick(View v) {
          if (AppUtils.showTitle)
              viewer.openSafeContent();
          else viewer.openDirContent();
              viewer.finish();
    }
}
