/*
 * Click handler that shows an AlarmViewer's help dialog, which DismissAlarmDialogListener closes
 * again on a later click.
 */
package com.dalvivex.extranote;

import android.view.View;

final class OpenAlarmDialogListener implements android.view.View.OnClickListener {
    final AlarmViewer viewer;
    @Override
    public final void onClick(View view) {
        viewer.helpDialog.show();
    }

    OpenAlarmDialogListener(AlarmViewer alarmviewer)
    {
        super();
        viewer = alarmviewer;
    }
}
