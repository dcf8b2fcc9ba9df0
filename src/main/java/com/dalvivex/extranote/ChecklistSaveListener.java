/*
 * Turns the checklist spinner choice into AppUtils.alignment: "top" only when the label equals
 * R.string.topcheck, and "bottom" for any other label. It then calls saveSettings on a freshly
 * opened AlarmDatabase and closes the dialog.
 */
package com.dalvivex.extranote;

import android.view.View;

final class ChecklistSaveListener implements android.view.View.OnClickListener {
	final ChecklistDialog dialog;

	ChecklistSaveListener(ChecklistDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.selectedItem = (String) dialog.spinner.getSelectedItem();
		// *************** Set checklist alignment
		if (dialog.selectedItem.equals(dialog.context.getString(R.string.topcheck))) {
			AppUtils.alignment = "top";
		} else {
			AppUtils.alignment = "bottom";
		}
		AlarmDatabase pdb = new AlarmDatabase(dialog.context);
		pdb.open();
		pdb.saveSettings();
		pdb.close();
		dialog.dismiss();
	}
}
