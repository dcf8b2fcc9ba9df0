/*
 * SettingsPref click handler that only shows the prebuilt dateFormatDialog field. That dialog must
 * be built before the button can be pressed.
 */
package com.dalvivex.extranote;

import android.view.View;

/**
 * Date format button of the settings: shows the date format dialog.
 */
final class PrefDialogOneListener implements android.view.View.OnClickListener {
	final SettingsPref settingsPref;

	PrefDialogOneListener(SettingsPref settingsPref) {
		super();
		this.settingsPref = settingsPref;
	}

	@Override
	public final void onClick(View v) {
		settingsPref.dateFormatDialog.show();
	}
}
