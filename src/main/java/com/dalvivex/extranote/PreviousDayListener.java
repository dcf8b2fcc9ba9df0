/*
 * Click handler that moves a CalendViewer one day back, rebuilds its file name from the date,
 * reloads that day's note and redraws the views.
 */
package com.dalvivex.extranote;

import android.view.View;

final class PreviousDayListener implements android.view.View.OnClickListener {
    final CalendViewer viewer;

    @Override
    public final void onClick(View view) {
        viewer.day-=1;
        viewer.advanceDate();
        // The fields are joined without padding, so year 2020, month 3, day 9 gives "2020-3-9".
        viewer.fileName = (new StringBuilder()).append(Integer.toString(viewer.year)).append("-").append(Integer.toString(viewer.month)).append("-").append(Integer.toString(viewer.day)).toString();
        viewer.noteText = "";
        viewer.loadNote();
        viewer.populateViews();
    }

    PreviousDayListener(CalendViewer calendviewer)
    {
        super();
        viewer = calendviewer;
    }
}
