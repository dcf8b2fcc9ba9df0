/*
 * Holds a viewer reference, but its click handler does nothing, so pressing its button only lets
 * the dialog close.
 */
package com.dalvivex.extranote;

import android.content.DialogInterface;

final class NoOpDialogListener2 implements android.content.DialogInterface.OnClickListener {

    PaintViewerDb viewer;
    
    NoOpDialogListener2(PaintViewerDb sdViewer) {
        super();
        viewer = sdViewer;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // do nothing
    }
}
