/*
 * Copies the time picked in a TimePickerDialog into the Alarm's alarmHour (0 to 23) and
 * alarmMinute fields; nothing is scheduled or saved here.
 */
package com.dalvivex.extranote;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

/**
 * Time listener for setting the alarm time in Alarm
 */
final class AlarmTimeSetListener implements TimePickerDialog.OnTimeSetListener {
	final Alarm alarm;
	AlarmTimeSetListener(Alarm alarm) {
		this.alarm = alarm;
	}
        @Override
        public final void onTimeSet(TimePicker view, int hourOfDay, int min) {
           alarm.alarmHour = hourOfDay;
           alarm.alarmMinute = min;
	}
}
