/*
 * Click handler that calls refresh on the shared AppUtils.calendar and only then finishes its
 * CalendViewer, ignoring the clicked view.
 */
package com.dalvivex.extranote;

import android.view.View;

final class CalendViewerCloseListener implements View.OnClickListener {
    final CalendViewer viewer;

    CalendViewerCloseListener(CalendViewer calendViewer) {
        this.viewer = calendViewer;
    }

    @Override
    public final void onClick(View v) {
        AppUtils.calendar.refresh();
        this.viewer.finish();
    }
}
