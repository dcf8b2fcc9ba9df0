/*
 * Maps the chosen spinner label to a SimpleDateFormat pattern in AppUtils.dateFormat, then calls
 * saveSettings on a freshly opened AlarmDatabase and closes the dialog.
 */
package com.dalvivex.extranote;

import android.view.View;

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
			AppUtils.dateFormat = "MM/dd/yyyy hh:mm a";
		}
		if (dialog.selectedItem.equals("day/month/year hh:mm")) {
			AppUtils.dateFormat = "dd/MM/yyyy hh:mm a";
		}
		if (dialog.selectedItem.equals("day/month/year HH:mm")) {
			AppUtils.dateFormat = "dd/MM/yyyy kk:mm";
		}
		if (dialog.selectedItem.equals("month/day/year")) {
			AppUtils.dateFormat = "MM/dd/yyyy";
		}
		if (dialog.selectedItem.equals("day/month/year")) {
			AppUtils.dateFormat = "dd/MM/yyyy";
		}
		if (dialog.selectedItem.equals("year/month/day")) {
			AppUtils.dateFormat = "yyyy/MM/dd";
		}
		if (dialog.selectedItem.equals("weekday month day year hh:mm")) {
			AppUtils.dateFormat = "EE. MMM. dd yyyy hh:mm a";
		}
		if (dialog.selectedItem.equals("weekday day month year hh:mm")) {
			AppUtils.dateFormat = "EE. dd MMM. yyyy hh:mm a";
		}
		if (dialog.selectedItem.equals("weekday day month year HH:mm")) {
			AppUtils.dateFormat = "EE. dd MMM. yyyy kk:mm";
		}
		// "No date" is stored as a single space, the value that DateFormatDialog maps to position
		// 8.
		if (dialog.selectedItem.equals("No date")) {
			AppUtils.dateFormat = " ";
		}
		AlarmDatabase pdb = new AlarmDatabase(dialog.context);
		pdb.open();
		pdb.saveSettings();
		pdb.close();
		dialog.dismiss();
  }
}
