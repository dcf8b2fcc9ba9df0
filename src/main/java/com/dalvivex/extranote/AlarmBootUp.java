package com.dalvivex.extranote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Runs after a reboot, which clears every pending alarm: schedules the saved alarms again, as
 * Settings > Alarm > Restart does.
 */
public class AlarmBootUp extends BroadcastReceiver {

	private Context context;

	@Override
	public void onReceive(Context context, Intent intent) {

		this.context = context;
		new AlarmSaveListener2(new AlarmDialog(this.context)).restartAlarms();

	} // onReceive

} // AlarmBootUp
