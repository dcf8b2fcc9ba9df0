/*
 * On a click, opens the ringer's linked note first and then calls finish on the ringer.
 */
package com.dalvivex.extranote;

import android.view.View;

final class AlarmDismissListener3 implements View.OnClickListener {

	final AlarmRinger ringer;

	AlarmDismissListener3(AlarmRinger alarmRinger) {
		this.ringer = alarmRinger;
	}

	@Override
	public void onClick(View v) {
		ringer.openLinkedNote();
		ringer.finish();
	}
}
