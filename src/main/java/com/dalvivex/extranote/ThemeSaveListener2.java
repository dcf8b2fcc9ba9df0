/*
 * Stores the wheel's last picked color in the AppUtils field whose name matches the spinner's
 * selection, writes the settings through AlarmDatabase and shows a colorsaved toast. The spinner
 * text is compared with localized string resources, so each entry must equal one of them exactly;
 * a name matching none changes no color but still saves and shows the toast.
 */
package com.dalvivex.extranote;

import android.view.View;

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
		// Independent ifs rather than else-ifs; more than one field changes only if two of these
		// strings are equal.
		if (dialog.selectedName.equals(dialog.context.getString(R.string.title)))
			AppUtils.titleColor = ThemeColorDialog.selectedColor;
		if (dialog.selectedName.equals(dialog.context.getString(R.string.folder)))
			AppUtils.folderBackgroundColor = ThemeColorDialog.selectedColor;
		if (dialog.selectedName.equals(dialog.context.getString(R.string.text)))
			AppUtils.textBackgroundColor = ThemeColorDialog.selectedColor;
		if (dialog.selectedName.equals(dialog.context.getString(R.string.drawing)))
			AppUtils.drawingBackgroundColor = ThemeColorDialog.selectedColor;
		if (dialog.selectedName.equals(dialog.context.getString(R.string.photo)))
			AppUtils.photoBackgroundColor = ThemeColorDialog.selectedColor;
		if (dialog.selectedName.equals(dialog.context.getString(R.string.audio)))
			AppUtils.audioBackgroundColor = ThemeColorDialog.selectedColor;
		if (dialog.selectedName.equals(dialog.context.getString(R.string.mail)))
			AppUtils.mailBackgroundColor = ThemeColorDialog.selectedColor;
		if (dialog.selectedName.equals(dialog.context.getString(R.string.notype)))
			AppUtils.backgroundColor = ThemeColorDialog.selectedColor;
		
		AlarmDatabase configDb = new AlarmDatabase(dialog.context);
		// The database is opened before saveSettings and closed right after.
		configDb.open();
		configDb.saveSettings();
		configDb.close();
	    //Write settings to database...
		
	    AppUtils.showToast(dialog.context, dialog.selectedName + " " + dialog.context.getString(R.string.colorsaved));
	}
}
