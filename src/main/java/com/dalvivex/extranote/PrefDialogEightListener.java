/*
 * SettingsPref click handler that only shows the prebuilt alarmDialog field. Nothing is created
 * here, so the dialog must exist before any click.
 */
package com.dalvivex.extranote;

import android.view.View;

/**
 * Alarm button: shows the dialog that restarts or deletes all alarms.
 */
final class PrefDialogEightListener implements android.view.View.OnClickListener {
	final SettingsPref settingsPref;

	PrefDialogEightListener(SettingsPref settingsPref) {
		super();
		this.settingsPref = settingsPref;
	}

	@Override
	public final void onClick(View v) {
		settingsPref.alarmDialog.show();
	}
}
