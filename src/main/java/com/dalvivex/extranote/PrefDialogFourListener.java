/*
 * SettingsPref click handler that shows the prebuilt checklistDialog field. The dialog must
 * already exist, since this handler creates nothing.
 */
package com.dalvivex.extranote;

import android.view.View;

/**
 * Checklist button: shows the ChecklistDialog.
 */
final class PrefDialogFourListener implements android.view.View.OnClickListener {
	final SettingsPref settingsPref;

	PrefDialogFourListener(SettingsPref settingsPref) {
		super();
		this.settingsPref = settingsPref;
	}

	@Override
	public final void onClick(View v) {
		settingsPref.checklistDialog.show();
	}
}
