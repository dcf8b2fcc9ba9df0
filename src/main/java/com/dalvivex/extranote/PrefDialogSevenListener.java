/*
 * SettingsPref click handler that only shows the prebuilt priorityListDialog field. That dialog
 * must be built before the button can be pressed.
 */
package com.dalvivex.extranote;

import android.view.View;

/**
 * Priority list button: shows the priority notification dialog.
 */
final class PrefDialogSevenListener implements android.view.View.OnClickListener {
	final SettingsPref settingsPref;

	PrefDialogSevenListener(SettingsPref settingsPref) {
		super();
		this.settingsPref = settingsPref;
	}

	@Override
	public final void onClick(View v) {
		settingsPref.priorityListDialog.show();
	}
}
