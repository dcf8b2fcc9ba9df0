/*
 * SettingsPref click handler that only shows the prebuilt noteSettingsDialog field. That dialog
 * must be built before the button can be pressed.
 */
package com.dalvivex.extranote;

import android.view.View;

/**
 * Note settings button: shows the note settings dialog (text size, line spacing, colors).
 */
final class PrefDialogTwoListener implements android.view.View.OnClickListener {
	final SettingsPref settingsPref;

	PrefDialogTwoListener(SettingsPref settingsPref) {
		super();
		this.settingsPref = settingsPref;
	}

	@Override
	public final void onClick(View v) {
		settingsPref.noteSettingsDialog.show();
	}
}
