/*
 * Click handler tied to one Alarm that calls its showDialog with id 0; the clicked view itself is
 * never read.
 */
package com.dalvivex.extranote;

import android.view.View;

final class AlarmDialogZeroListener implements View.OnClickListener {
    final Alarm alarm;

    AlarmDialogZeroListener(Alarm alarm) {
        this.alarm = alarm;
    }

    @Override
    public final void onClick(View v) {
        alarm.showDialog(0);
    }
}
