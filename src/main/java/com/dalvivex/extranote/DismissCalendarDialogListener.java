/*
 * Click handler that dismisses a CalendViewer's delete dialog without deleting anything, so the
 * shown note stays in place.
 */
package com.dalvivex.extranote;

import android.view.View;

final class DismissCalendarDialogListener implements android.view.View.OnClickListener {

    @Override
    public final void onClick(View view) {
        viewer.deleteDialog.dismiss();
    }

    final CalendViewer viewer;

    DismissCalendarDialogListener(CalendViewer calendviewer)
    {
        super();
        viewer = calendviewer;
    }
}
