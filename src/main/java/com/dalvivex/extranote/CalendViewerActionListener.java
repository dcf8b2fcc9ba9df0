/*
 * Click handler bound to a single CalendViewer in a final field; it ignores the clicked view and
 * acts only on that stored viewer.
 */
package com.dalvivex.extranote;

import android.view.View;

/**
 * Runs CalendViewer.editNote first, then closes the viewer.
 */
final class CalendViewerActionListener implements View.OnClickListener {
    final CalendViewer viewer;

    CalendViewerActionListener(CalendViewer calendViewer) {
        this.viewer = calendViewer;
    }

    @Override
    public final void onClick(View v) {
        CalendViewer.editNote(this.viewer);
        this.viewer.finish();
    }
}
