/*
 * Click handler for a CalendViewer that deletes the viewer's day note file, dismisses its delete
 * dialog, refreshes the shared calendar and finishes the viewer.
 */
package com.dalvivex.extranote;

import android.view.View;

import java.io.File;

final class DeleteDayFileListener implements android.view.View.OnClickListener {

    @Override
    public final void onClick(View vi) {
        // The month folder is fileName up to its last dash, so "2020-3-15" maps to the file
        // "2020-3/2020-3-15" under calendarDir.
        int lastDash = viewer.fileName.lastIndexOf("-");
        String monthFolder = viewer.fileName.substring(0, lastDash);
        File monthDir = new File(AppUtils.calendarDir, monthFolder);
        if (!monthDir.exists())
            monthDir.mkdirs();
        (new File(AppUtils.calendarDir, (new StringBuilder()).append(monthFolder).append("/").append(viewer.fileName).toString())).delete();
        viewer.deleteDialog.dismiss();
        AppUtils.calendar.refresh();
        viewer.finish();
    }

    final CalendViewer viewer;

    DeleteDayFileListener(CalendViewer calendviewer)
    {
        super();
        viewer = calendviewer;
    }
}
