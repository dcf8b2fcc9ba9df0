/*
 * Click handler that dismisses the mailDialog held by its CalendViewer; it neither finishes the
 * viewer nor reads the clicked view.
 */
package com.dalvivex.extranote;

import android.view.View;

final class CalendViewerDismissListener implements View.OnClickListener {
    final CalendViewer viewer;

    CalendViewerDismissListener(CalendViewer calendViewer) {
        this.viewer = calendViewer;
    }

    @Override
    public final void onClick(View v) {
        this.viewer.mailDialog.dismiss();
    }
}
