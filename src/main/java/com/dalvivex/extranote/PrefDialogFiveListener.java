/*
 * SettingsPref click handler that shows the prebuilt themeDialog field. The dialog must already be
 * built, since this handler creates nothing.
 */
package com.dalvivex.extranote;

import android.view.View;

/**
 * Color theme button: shows the ThemeDialog.
 */
final class PrefDialogFiveListener implements android.view.View.OnClickListener {
	final SettingsPref settingsPref;

	PrefDialogFiveListener(SettingsPref settingsPref) {
		super();
		this.settingsPref = settingsPref;
	}

	@Override
	public final void onClick(View v) {
		settingsPref.themeDialog.show();
	}
}
