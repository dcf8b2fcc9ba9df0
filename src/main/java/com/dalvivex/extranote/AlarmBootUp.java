package com.dalvivex.extranote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Only keeps the context it is given; nothing is rescheduled here.
 */
public class AlarmBootUp extends BroadcastReceiver {

	private Context context;

	@Override
	public void onReceive(Context context, Intent intent) {

		this.context = context;

	} // onReceive

} // AlarmBootUp
