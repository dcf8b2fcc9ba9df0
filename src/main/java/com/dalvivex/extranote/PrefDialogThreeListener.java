/*
 * SettingsPref click handler that only shows the prebuilt listPrefDialog field. That dialog must
 * be built before the button can be pressed.
 */
package com.dalvivex.extranote;

import android.view.View;

/**
 * List preferences button: shows the ListPrefDialog.
 */
final class PrefDialogThreeListener implements android.view.View.OnClickListener {
	final SettingsPref settingsPref;

	PrefDialogThreeListener(SettingsPref settingsPref) {
		super();
		this.settingsPref = settingsPref;
	}

	@Override
	public final void onClick(View v) {
		settingsPref.listPrefDialog.show();
	}
}
