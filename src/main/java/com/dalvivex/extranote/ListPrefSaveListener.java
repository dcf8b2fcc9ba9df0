/*
 * Acts on the chosen list preference, then saves settings and closes this dialog.
 */
package com.dalvivex.extranote;

import android.view.View;

final class ListPrefSaveListener implements View.OnClickListener {
    final ListPrefDialog dialog;
	ListPrefSaveListener(ListPrefDialog dialog_) {
        dialog = dialog_;
    }
    public final void onClick(final View view) {
    	
        dialog.selectedItem = (String) dialog.listSpinner.getSelectedItem();
		// The checks are independent and match by display text, so an unmatched entry changes
		// nothing but still saves.
		if (dialog.selectedItem.equals(dialog.context.getString(R.string.listorder))) {

			dialog.orderDialog.show();
		}
		if (dialog.selectedItem.equals(dialog.context.getString(R.string.title))) {

			dialog.titleDialog.show();
		}
		if (dialog.selectedItem.equals(dialog.context.getString(R.string.showicons))) {

            AppUtils.themeName = "dark";
		}
		if (dialog.selectedItem.equals(dialog.context.getString(R.string.hideicons))) {

            // This choice both sets the theme and opens the theme colour dialog.
            AppUtils.themeName = "list";
            dialog.iconDialog.show();
		}
		 // This save runs before any sub-dialog shown above has been used, so those sub-dialogs
		 // must save their own choices.
		 AlarmDatabase settingsDb = new AlarmDatabase(dialog.context);
	       settingsDb.open();
	        settingsDb.saveSettings();
	        settingsDb.close();
    	dialog.dismiss();
        
    }
    

}
