package com.dalvivex.extranote;

import android.view.View;

/**
 * Stores the wheel's last color in the global that matches the spinner label, then saves settings
 * to the database.
 */
final class ThemeSaveListener2 implements View.OnClickListener
{
	final ThemeColorDialog dialog;

	ThemeSaveListener2(ThemeColorDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v)
	{
		dialog.selectedName = (String)dialog.colorSpinner.getSelectedItem();
		// Labels are compared with localized strings. A label that matches none changes no global,
		// but settings are still saved and the toast still shows.
		if (dialog.selectedName.equals(dialog.context.getString(R.string.title)))
			AppUtils.whiteColor = ThemeColorDialog.selectedColor;
		if (dialog.selectedName.equals(dialog.context.getString(R.string.folder)))
			AppUtils.sortMode = ThemeColorDialog.selectedColor;
		if (dialog.selectedName.equals(dialog.context.getString(R.string.text)))
			AppUtils.viewMode = ThemeColorDialog.selectedColor;
		if (dialog.selectedName.equals(dialog.context.getString(R.string.drawing)))
			AppUtils.position = ThemeColorDialog.selectedColor;
		if (dialog.selectedName.equals(dialog.context.getString(R.string.photo)))
			AppUtils.errorCount = ThemeColorDialog.selectedColor;
		if (dialog.selectedName.equals(dialog.context.getString(R.string.audio)))
			AppUtils.lastIndex = ThemeColorDialog.selectedColor;
		if (dialog.selectedName.equals(dialog.context.getString(R.string.mail)))
			AppUtils.dimTextColor = ThemeColorDialog.selectedColor;
		if (dialog.selectedName.equals(dialog.context.getString(R.string.notype)))
			AppUtils.blackColor = ThemeColorDialog.selectedColor;
		
		// Open, save, close in this order. saveSettings runs after the assignments above, so it
		// sees the new value.
		AlarmDatabase configDb = new AlarmDatabase(dialog.context);
		configDb.open();
		configDb.saveSettings();
		configDb.close();
	    //Write settings to database...
		
	    AppUtils.showToast(dialog.context, dialog.selectedName + " " + dialog.context.getString(R.string.colorsaved));
	}
}
