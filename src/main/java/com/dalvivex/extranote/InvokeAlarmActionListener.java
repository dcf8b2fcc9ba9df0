/*
 * Click handler that passes the click straight to the AlarmViewer's deleteAlarm method, which does
 * the actual work.
 */
package com.dalvivex.extranote;

import android.view.View;

final class InvokeAlarmActionListener  implements android.view.View.OnClickListener {
    final AlarmViewer viewer;
    @Override
    public final void onClick(View vi) {
        viewer.deleteAlarm();
    }

    InvokeAlarmActionListener(AlarmViewer alarmviewer)
    {
        super();
        viewer = alarmviewer;
    }
}
