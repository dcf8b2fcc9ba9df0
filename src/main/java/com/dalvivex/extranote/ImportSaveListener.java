/*
 * Sets AppUtils.keepPolicy to "delete" only when the chosen label is exactly "Deleted photos from
 * the Gallery", and to "keep" otherwise, then closes the dialog.
 */
package com.dalvivex.extranote;

import android.view.View;

final class ImportSaveListener implements android.view.View.OnClickListener {
	final ImportDialog dialog;

	ImportSaveListener(ImportDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.selectedItem = (String) dialog.spinner.getSelectedItem();
		// *************** Set keep gallery photos after import.
		if (dialog.selectedItem.equals("Deleted photos from the Gallery")) {
			AppUtils.keepPolicy = "delete";
		} else {
			AppUtils.keepPolicy = "keep";
		}
		dialog.dismiss();
  }
}
