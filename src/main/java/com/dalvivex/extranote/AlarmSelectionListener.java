package com.dalvivex.extranote;

import android.view.View;

/**
 * Stores the spinner's current tone before calling Alarm.playTone, which may read it.
 */
final class AlarmSelectionListener implements View.OnClickListener {
    final Alarm alarm;

    AlarmSelectionListener(Alarm alarm) {
        this.alarm = alarm;
    }

    @Override
    public final void onClick(View v) {
        alarm.toneChoice = (String) alarm.toneSpinner.getSelectedItem();
        Alarm.playTone(this.alarm);
    }
}
