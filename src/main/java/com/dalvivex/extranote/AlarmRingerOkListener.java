/*
 * Handles the alarm's OK button: it opens the linked note, schedules a repeat unless the choice
 * equals the repeatno string, and then closes the ringer.
 */
package com.dalvivex.extranote;

import android.view.View;

final class AlarmRingerOkListener implements View.OnClickListener {
	
	final AlarmRinger ringer;
	
	AlarmRingerOkListener(AlarmRinger alarmRinger) {
		this.ringer = alarmRinger;
	}

	@Override
	public final void onClick(View v) {
		ringer.openLinkedNote();
		if (!ringer.repeatChoice.equals(ringer.getString(R.string.repeatno))) {
			ringer.scheduleRepeat();
		}
		ringer.finish();
	}

}
