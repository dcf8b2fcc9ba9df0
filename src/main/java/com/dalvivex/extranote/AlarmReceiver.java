/*
 * Receives the broadcast scheduled by Alarm.setAlarm and hands its eleven extras, unchanged and
 * under the same keys, to the AlarmRinger activity. The wake lock is taken first. Any failure,
 * such as an intent that carries no extras, is caught and printed, so the ringer screen is then
 * not opened.
 */
package com.dalvivex.extranote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class AlarmReceiver extends BroadcastReceiver {

	Context context;

	private String alrDate;
	private String comment;
	private String folderName;
	private String fileName;
	private String linkPath;
	private String nagChoice;
	private String snoozeChoice;
	private String repeatChoice;
	private String toneChoice;
	private String alrDateDb;
	private int alarmId;

	@Override
	public void onReceive(Context context, Intent intent) {

		// The wake lock is taken before any other work, so the device stays awake until
		// AlarmRinger closes.
		WakeLockHolder.acquireWakeLock(context);

		try {

			this.context = context;

			// getExtras returns null for an intent without extras; the getInt below then throws
			// and the catch takes over.
			Bundle extras = intent.getExtras();
			
			alarmId = extras.getInt("alarmId");
			alrDate = extras.getString("alrDate");
			comment = extras.getString("comment");
			folderName = extras.getString("folderName");
			fileName = extras.getString("fileName");
			linkPath = extras.getString("linkPath");
			nagChoice = extras.getString("nagChoice");
			snoozeChoice = extras.getString("snoozeChoice");
			repeatChoice = extras.getString("repeatChoice");
			toneChoice = extras.getString("toneChoice");
			alrDateDb = extras.getString("alrDateDb");

			Intent alarmIntent = new Intent(this.context, AlarmRinger.class);

			Bundle extra = new Bundle();

			extra.putInt("alarmId", alarmId);
			extra.putString("alrDate", alrDate);
			extra.putString("comment", comment);
			extra.putString("folderName", folderName);
			extra.putString("fileName", fileName);
			extra.putString("linkPath", linkPath);
			extra.putString("nagChoice", nagChoice);
			extra.putString("snoozeChoice", snoozeChoice);
			extra.putString("repeatChoice", repeatChoice);
			extra.putString("toneChoice", toneChoice);
			extra.putString("alrDateDb", alrDateDb);

			alarmIntent.putExtras(extra);

			// A broadcast receiver's context has no activity task, so a new task is required to
			// start the activity.
			alarmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.context.startActivity(alarmIntent);

		} catch (Exception e) {
			// The wake lock taken above is not released on this path.
			e.printStackTrace();
		}

	}

}
