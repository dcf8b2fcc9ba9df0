/*
 * Calls the static AlarmViewer.editAlarm with the viewer before finishing it, so the editor is
 * started while the viewer is still alive.
 */
package com.dalvivex.extranote;

import android.view.View;

/**
 * Edit button of the alarm viewer: opens the alarm editor filled with this alarm, then closes the
 * viewer.
 */
final class AlarmEditListener implements View.OnClickListener {
    final AlarmViewer viewer;

    AlarmEditListener(AlarmViewer alarmViewer) {
        this.viewer = alarmViewer;
    }

    @Override
    public final void onClick(View v) {
        AlarmViewer.editAlarm(this.viewer);
        this.viewer.finish();
    }
}
