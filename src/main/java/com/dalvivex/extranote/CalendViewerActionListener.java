package com.dalvivex.extranote;

import android.view.View;

/**
 * Runs CalendViewer.access$1100 first, then closes the viewer.
 */
final class CalendViewerActionListener implements View.OnClickListener {
    final CalendViewer viewer;

    CalendViewerActionListener(CalendViewer calendViewer) {
        this.viewer = calendViewer;
    }

    @Override
    public final void onClick(View v) {
        CalendViewer.access$1100(this.viewer);
        this.viewer.finish();
    }
}
