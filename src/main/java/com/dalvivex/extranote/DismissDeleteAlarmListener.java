/*
 * Click handler that dismisses an AlarmViewer's delete dialog without calling deleteAlarm, so the
 * alarm is kept as it was.
 */
package com.dalvivex.extranote;

import android.view.View;

final class DismissDeleteAlarmListener implements android.view.View.OnClickListener {
    final AlarmViewer viewer;
    @Override
    public final void onClick(View view) {
        viewer.deleteDialog.dismiss();
    }

    DismissDeleteAlarmListener(AlarmViewer alarmviewer)
    {
        super();
        viewer = alarmviewer;
    }
}
