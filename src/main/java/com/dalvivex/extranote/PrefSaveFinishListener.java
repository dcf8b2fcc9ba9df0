/*
 * Calls SettingsPref.openDirectory and then finishes the settings activity, so the folder screen
 * starts before this one leaves. No setting is written here.
 */
package com.dalvivex.extranote;

import android.view.View;

/**
 * Cancel button of the settings: like the back key, returns to the notes folder. Each dialog
 * has already saved its own setting.
 */
final class PrefSaveFinishListener implements android.view.View.OnClickListener {
	final SettingsPref settingsPref;

	PrefSaveFinishListener(SettingsPref settingsPref) {
		super();
		this.settingsPref = settingsPref;
	}

	@Override
	public final void onClick(View v) {
		settingsPref.openDirectory();
		settingsPref.finish();
	}
}
