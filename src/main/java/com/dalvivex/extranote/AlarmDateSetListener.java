/*
 * Copies the year, month and day chosen in a date picker dialog into the given Alarm's alarmYear,
 * alarmMonth and alarmDay fields.
 */
package com.dalvivex.extranote;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class AlarmDateSetListener implements DatePickerDialog.OnDateSetListener
{
	final Alarm alarm;

	AlarmDateSetListener(Alarm alarm)
	{
		this.alarm = alarm;
	}
	
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
	{
		alarm.alarmYear = year;
		// DatePickerDialog reports monthOfYear zero-based, January being 0, and it is stored as
		// given.
		alarm.alarmMonth = monthOfYear;
		alarm.alarmDay = dayOfMonth;
	}
}
