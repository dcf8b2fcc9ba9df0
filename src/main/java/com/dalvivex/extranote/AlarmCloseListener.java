package com.dalvivex.extranote;

import android.view.View;

/**
 * Edit button of the alarm viewer: opens the alarm editor filled with this alarm, then closes the
 * viewer.
 */
final class AlarmCloseListener implements View.OnClickListener {
    final AlarmViewer viewer;

    AlarmCloseListener(AlarmViewer alarmViewer) {
        this.viewer = alarmViewer;
    }

    @Override
    public final void onClick(View v) {
        AlarmViewer.editAlarm(this.viewer);
        this.viewer.finish();
    }
}
