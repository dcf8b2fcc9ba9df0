/*
 * Click handler that only dismisses the given Alarm's helpDialog.
 */
package com.dalvivex.extranote;

import android.view.View;

final class AlarmDismissListener2 implements View.OnClickListener
{
	final Alarm alarm;

	AlarmDismissListener2 (Alarm alarm)
	{
		this.alarm = alarm;
	}
	
	@Override
	public void onClick(View v)
	{
		alarm.helpDialog.dismiss();
	}
}
