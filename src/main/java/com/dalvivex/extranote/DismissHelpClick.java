/*
 * Hides the help dialog that ShowHelpClick fills and shows; the same dialog object stays on the
 * viewer for the next time.
 */
package com.dalvivex.extranote;

import android.view.View;

final class DismissHelpClick implements android.view.View.OnClickListener {

    PaintViewerSd sdViewer;
    
    DismissHelpClick(PaintViewerSd sdViewer2) {
        super();
        sdViewer = sdViewer2;
    }

    public final void onClick(View v) {
        sdViewer.helpDialog.dismiss(); 
    }
}
