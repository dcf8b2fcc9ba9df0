/*
 * Click handler tied to one Alarm that calls its showDialog with id 1 and ignores which view was
 * clicked.
 */
package com.dalvivex.extranote;

import android.view.View;

final class AlarmDialogOneListener implements View.OnClickListener {
    final Alarm alarm;

    AlarmDialogOneListener(Alarm alarm) {
        this.alarm = alarm;
    }

    @Override
    public final void onClick(View v) {
        alarm.showDialog(1);
    }
}
