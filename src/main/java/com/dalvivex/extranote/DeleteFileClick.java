/*
 * Deletes the file the viewer is showing, closes the delete dialog, reopens the SD-card list and
 * finishes the viewer.
 */
package com.dalvivex.extranote;

import android.view.View;

import java.io.File;

final class DeleteFileClick implements android.view.View.OnClickListener {

    PaintViewerSd sdViewer;
    
    DeleteFileClick(PaintViewerSd sdViewer2) {
        super();
        sdViewer = sdViewer2;
    }

    public final void onClick(View v) {
      // The path comes from the shared AppUtils.currentNotesDir and currentFileName; the list
      // reopens whether or not delete() succeeds.
      File delete = new File(AppUtils.currentNotesDir+"/"+AppUtils.currentFileName);
      delete.delete();
      sdViewer.deleteDialog.dismiss();
      sdViewer.openSdCardList();
      sdViewer.finish();
    }
}
