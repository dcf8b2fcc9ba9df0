/*
 * Turns the chosen sort order into AppUtils.caseSortKey, stores the settings through AlarmDatabase
 * and closes the dialog.
 */
package com.dalvivex.extranote;

import android.view.View;

final class ListOrderSaveListener implements View.OnClickListener {
    final ListOrderDialog dialog;
	ListOrderSaveListener(ListOrderDialog dialog_) {
        dialog = dialog_;
    }
    public final void onClick(final View view) {
    	
        dialog.selectedItem = (String) dialog.orderSpinner.getSelectedItem();
		// Matching is by display text, and if no entry matches, the previous key is kept but still
		// saved again.
		if (dialog.selectedItem.equals(dialog.context.getString(R.string.alphaorder))) {

			AppUtils.caseSortKey = "casesort";
		}
		if (dialog.selectedItem.equals(dialog.context.getString(R.string.revorder))) {

			AppUtils.caseSortKey = "revsort";
		}
		if (dialog.selectedItem.equals(dialog.context.getString(R.string.dateorder))) {

			AppUtils.caseSortKey = "createsort";
		}
		 // open must come before saveSettings, and close follows so the connection is released on
		 // each save.
		 AlarmDatabase settingsDb = new AlarmDatabase(dialog.context);
	       settingsDb.open();
	        settingsDb.saveSettings();
	        settingsDb.close();
    	dialog.dismiss();
        
    }
    

}
