/*
 * Saves the wheel's last colour as a decimal string into AppUtils.itemTextColor or
 * AppUtils.itemBackgroundColor, depending on the spinner's choice, then shows a toast. The dialog
 * stays open.
 */
package com.dalvivex.extranote;

import android.view.View;

final class ItemColorSaveListener implements View.OnClickListener {
    final ItemColorDialog dialog;
	ItemColorSaveListener(ItemColorDialog dialog_) {
        dialog = dialog_;
    }
    public final void onClick(final View view) {
    	
        dialog.selectedItem = (String) dialog.colorSpinner.getSelectedItem();
		if (dialog.selectedColor == -1) {
			dialog.selectedColor = -1;
		}
		
		// Matching is by display text, so the spinner array entries must equal these strings
		// exactly. If neither matches, nothing is stored, but the toast still shows.
		if (dialog.selectedItem.equals(dialog.context.getString(R.string.text))) {

			AppUtils.itemTextColor = Integer.toString(dialog.selectedColor);
		}
		if (dialog.selectedItem.equals(dialog.context.getString(R.string.background))) {

			AppUtils.itemBackgroundColor = Integer.toString(dialog.selectedColor);
		}
		AppUtils.showToast(dialog.context, dialog.selectedItem + " " +
				   dialog.context.getString(R.string.colorsaved));
        
    }
    

}
