/*
 * Turns the chosen title style into AppUtils.showPathKey, saves the settings and closes the
 * dialog.
 */
package com.dalvivex.extranote;

import android.view.View;

final class TitleSaveListener implements View.OnClickListener {
    final TitleDialog dialog;
	TitleSaveListener(TitleDialog dialog_) {
        dialog = dialog_;
    }
    public final void onClick(final View view) {
    	
        dialog.selectedItem = (String) dialog.titleSpinner.getSelectedItem();
		// Matching is by display text, and if no entry matches, the old key is saved unchanged.
		if (dialog.selectedItem.equals(dialog.context.getString(R.string.showpath))) {

			AppUtils.showPathKey = "showpath";
		}
		if (dialog.selectedItem.equals(dialog.context.getString(R.string.showfolder))) {

			AppUtils.showPathKey = "showfolder";
		}
		 // The database is opened, saved to and closed within this click.
		 AlarmDatabase settingsDb = new AlarmDatabase(dialog.context);
	       settingsDb.open();
	        settingsDb.saveSettings();
	        settingsDb.close();
    	dialog.dismiss();
        
    }
    

}
