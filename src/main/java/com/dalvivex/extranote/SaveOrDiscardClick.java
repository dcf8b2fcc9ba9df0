package com.dalvivex.extranote;

import android.view.View;

final class SaveOrDiscardClick implements android.view.View.OnClickListener {

    PaintViewerDb viewer;
    
    SaveOrDiscardClick(PaintViewerDb sdViewer) {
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
