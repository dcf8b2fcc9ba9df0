/*
 * Copies the note settings into AppUtils and saves them through AlarmDatabase, leaving the dialog
 * open.
 */
package com.dalvivex.extranote;

import android.view.View;

final class NoteSettingsSaveListener implements View.OnClickListener {
    final NoteSettingsDialog dialog;
	NoteSettingsSaveListener(NoteSettingsDialog dialog_) {
        dialog = dialog_;
    }
    public final void onClick(final View view) {
    	
        // The spinner decides whether pickedColor goes to the text colour, the link colour or
        // neither.
        dialog.selectedItem = (String) dialog.colorSpinner.getSelectedItem();
		
		if (dialog.selectedItem.equals(dialog.context.getString(R.string.textcolor))) {

			// The text colour goes into AppUtils.noteTextColor, which both wheels also use as their
			// starting colour.
			AppUtils.noteTextColor = dialog.pickedColor;
            AppUtils.showToast(dialog.context, 
				   dialog.context.getString(R.string.saved));
		}
		
		if (dialog.selectedItem.equals(dialog.context.getString(R.string.linkcolor))) {

           
			 AppUtils.linkColor = dialog.pickedColor;
			 AppUtils.showToast(dialog.context, 
					   dialog.context.getString(R.string.saved));
			 
		}
		
		  // Size and spacing are written on every save, whatever the spinner shows. For example,
		  // progress 60 gives 16.
		  dialog.sizeValue = (dialog.sizeProgress/10) + 10;
		  AppUtils.noteTextSize = dialog.sizeValue;
		  AppUtils.noteLineSpacing = dialog.lineValue;
		 
	  // Every save writes the settings to the database, even if only size or spacing changed.
	  AlarmDatabase settingsDb = new AlarmDatabase(dialog.context);
      settingsDb.open();
      settingsDb.saveSettings();
      settingsDb.close();
        
    }
    

}
