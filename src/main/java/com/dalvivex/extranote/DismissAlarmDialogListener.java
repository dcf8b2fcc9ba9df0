/*
 * Click handler that dismisses an AlarmViewer's help dialog, and does nothing else with the viewer
 * it is given.
 */
package com.dalvivex.extranote;

import android.view.View;

final class DismissAlarmDialogListener implements android.view.View.OnClickListener {
    final AlarmViewer viewer;
    @Override
    public final void onClick(View view) {
        viewer.helpDialog.dismiss();
    }

    DismissAlarmDialogListener(AlarmViewer alarmviewer)
    {
        super();
        viewer = alarmviewer;
    }
}
