/*
 * mailNote is static and takes the viewer, so it runs on the viewer's state before finish. The
 * dialog is dismissed before finish so its window does not outlive the activity.
 */
package com.dalvivex.extranote;

import android.view.View;

/**
 * Runs CalendViewer.mailNote, dismisses mailDialog, then closes the viewer.
 */
final class CalendViewerMailListener implements View.OnClickListener {
    final CalendViewer viewer;

    CalendViewerMailListener(CalendViewer calendViewer) {
        this.viewer = calendViewer;
    }

    @Override
    public final void onClick(View v) {
        CalendViewer.mailNote(this.viewer);
        this.viewer.mailDialog.dismiss();
        this.viewer.finish();
    }
}
