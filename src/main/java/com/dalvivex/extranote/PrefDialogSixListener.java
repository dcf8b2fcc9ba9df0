/*
 * SettingsPref click handler that only shows the prebuilt bckColorDialog field. That dialog must
 * be built before the button can be pressed.
 */
package com.dalvivex.extranote;

import android.view.View;

/**
 * Background color button: shows the background colors of the note types.
 */
final class PrefDialogSixListener implements android.view.View.OnClickListener {
	final SettingsPref settingsPref;

	PrefDialogSixListener(SettingsPref settingsPref) {
		super();
		this.settingsPref = settingsPref;
	}

	@Override
	public final void onClick(View v) {
		settingsPref.bckColorDialog.show();
	}
}
