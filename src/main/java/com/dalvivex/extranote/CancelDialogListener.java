/*
 * Holds a viewer reference, but its click does nothing; DeleteImageClick uses it as the cancel
 * button, so that button only closes the dialog.
 */
package com.dalvivex.extranote;

import android.content.DialogInterface;

final class CancelDialogListener implements android.content.DialogInterface.OnClickListener {

    PaintViewerDb viewer;
    
    CancelDialogListener(PaintViewerDb sdViewer) {
        super();
        viewer = sdViewer;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // do nothing
    }
}
