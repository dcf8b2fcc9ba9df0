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
			AppGlobals.whiteColor = ThemeColorDialog.selectedColor;
		if (dialog.selectedName.equals(dialog.context.getString(R.string.folder)))
			AppGlobals.sortMode = ThemeColorDialog.selectedColor;
		if (dialog.selectedName.equals(dialog.context.getString(R.string.text)))
			AppGlobals.viewMode = ThemeColorDialog.selectedColor;
		if (dialog.selectedName.equals(dialog.context.getString(R.string.drawing)))
			AppGlobals.position = ThemeColorDialog.selectedColor;
		if (dialog.selectedName.equals(dialog.context.getString(R.string.photo)))
			AppGlobals.errorCount = ThemeColorDialog.selectedColor;
		if (dialog.selectedName.equals(dialog.context.getString(R.string.audio)))
			AppGlobals.lastIndex = ThemeColorDialog.selectedColor;
		if (dialog.selectedName.equals(dialog.context.getString(R.string.mail)))
			AppGlobals.dimTextColor = ThemeColorDialog.selectedColor;
		if (dialog.selectedName.equals(dialog.context.getString(R.string.notype)))
			AppGlobals.blackColor = ThemeColorDialog.selectedColor;
		
		// Open, save, close in this order. saveSettings runs after the assignments above, so it
		// sees the new value.
		AlarmDatabase configDb = new AlarmDatabase(dialog.context);
		configDb.open();
		configDb.saveSettings();
		configDb.close();
	    //Write settings to database...
		
	    AppGlobals.showToast(dialog.context, dialog.selectedName + " " + dialog.context.getString(R.string.colorsaved));
	}
}
