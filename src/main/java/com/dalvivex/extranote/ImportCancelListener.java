/*
 * Dismisses the ImportDialog without reading its spinner, so AppUtils.keepPolicy keeps its current
 * value.
 */
package com.dalvivex.extranote;

import android.view.View;

final class ImportCancelListener implements android.view.View.OnClickListener {
	final ImportDialog dialog;

	ImportCancelListener(ImportDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
  }
}
