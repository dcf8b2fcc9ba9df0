package com.dalvivex.extranote;

import android.view.View;

/**
 * Save button of the date format dialog. Settings are written through saveSettings before it
 * closes.
 */
final class DateFormatSaveListener implements android.view.View.OnClickListener {
	final DateFormatDialog dialog;

	DateFormatSaveListener(DateFormatDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.selectedItem = (String) dialog.spinner.getSelectedItem();
		// *************** Set date format
		if (dialog.selectedItem.equals("month/day/year hh:mm")) {
			AppGlobals.dateFormat = "MM/dd/yyyy hh:mm a";
		}
		if (dialog.selectedItem.equals("day/month/year hh:mm")) {
			AppGlobals.dateFormat = "dd/MM/yyyy hh:mm a";
		}
		if (dialog.selectedItem.equals("day/month/year HH:mm")) {
			AppGlobals.dateFormat = "dd/MM/yyyy kk:mm";
		}
		if (dialog.selectedItem.equals("month/day/year")) {
			AppGlobals.dateFormat = "MM/dd/yyyy";
		}
		if (dialog.selectedItem.equals("day/month/year")) {
			AppGlobals.dateFormat = "dd/MM/yyyy";
		}
		if (dialog.selectedItem.equals("year/month/day")) {
			AppGlobals.dateFormat = "yyyy/MM/dd";
		}
		if (dialog.selectedItem.equals("weekday month day year hh:mm")) {
			AppGlobals.dateFormat = "EE. MMM. dd yyyy hh:mm a";
		}
		if (dialog.selectedItem.equals("weekday day month year hh:mm")) {
			AppGlobals.dateFormat = "EE. dd MMM. yyyy hh:mm a";
		}
		if (dialog.selectedItem.equals("weekday day month year HH:mm")) {
			AppGlobals.dateFormat = "EE. dd MMM. yyyy kk:mm";
		}
		// The single space matches the marker DateFormatDialog checks for.
		if (dialog.selectedItem.equals("No date")) {
			AppGlobals.dateFormat = " ";
		}
		AlarmDatabase pdb = new AlarmDatabase(dialog.context);
		pdb.open();
		pdb.saveSettings();
		pdb.close();
		dialog.dismiss();
  }
}
