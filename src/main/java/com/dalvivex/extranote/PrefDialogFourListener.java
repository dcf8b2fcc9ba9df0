package com.dalvivex.extranote;

import android.view.View;

/**
 * Checklist button: shows the ChecklistDialog, held in the field themeDialog.
 */
final class PrefDialogFourListener implements android.view.View.OnClickListener {
	final SettingsPref settingsPref;

	PrefDialogFourListener(SettingsPref settingsPref) {
		super();
		this.settingsPref = settingsPref;
	}

	@Override
	public final void onClick(View v) {
		settingsPref.themeDialog.show();
	}
}
