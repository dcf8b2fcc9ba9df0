/*
 * Handles the filename dialog's confirm button. A name that is blank after trimming does nothing
 * and leaves the viewer open. Otherwise a suffix is chosen from viewer.extension and the viewer
 * finishes.
 */
package com.dalvivex.extranote;

import android.content.DialogInterface;

final class SaveNameListener implements android.content.DialogInterface.OnClickListener {

    PaintViewerDb viewer;
    
    SaveNameListener(PaintViewerDb sdViewer) {
            super();
            viewer = sdViewer;
        }

    public final void onClick(DialogInterface dialog, int which) {
        String val = viewer.filenameEdit.getText().toString();
        if (val.trim().length() > 0) {
                // The extension matches only in all-lower or all-upper case, so "Png" gets no
                // suffix.
                if (viewer.extension.equals("png") || viewer.extension.equals("PNG"))
                    val = val + ".png";
                if (viewer.extension.equals("jpg") || viewer.extension.equals("JPG"))
                    val = val + ".jpg";
                if (viewer.extension.equals("gif") || viewer.extension.equals("GIF"))
                    val = val + ".jpg";
                viewer.finish();
            } 
        }
}
