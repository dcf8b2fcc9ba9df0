/*
 * Click listener bound to one PaintViewerDb: a tap opens one of that viewer's two content lists,
 * picked by the shared AppUtils.showTitle flag as it stands at tap time, and then closes the
 * viewer.
 */
package com.dalvivex.extranote;

import android.view.View;

final class ViewerBackClick implements android.view.View.OnClickListener {

    PaintViewerDb viewer;
    
    ViewerBackClick(PaintViewerDb sdViewer) {
        super();
        viewer = sdViewer;
    }

    /**
     * Opens the safe or directory list depending on AppUtils.showTitle; finish runs in either
     * branch.
     */
    public final void onClick(View v) {
      if (AppUtils.showTitle)
          viewer.openSafeContent();
      else viewer.openDirContent();
          viewer.finish();
    }
}
