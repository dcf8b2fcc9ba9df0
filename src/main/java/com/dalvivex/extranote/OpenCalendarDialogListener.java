/*
 * Click handler that shows a CalendViewer's mail dialog; it does nothing else with the viewer it
 * is given.
 */
package com.dalvivex.extranote;

import android.view.View;

final class OpenCalendarDialogListener implements android.view.View.OnClickListener {
    final CalendViewer viewer;
    @Override
    public final void onClick(View vi) {
        viewer.mailDialog.show();

    }

    OpenCalendarDialogListener(CalendViewer calendviewer)
    {
        super();
        viewer = calendviewer;
    }
}
