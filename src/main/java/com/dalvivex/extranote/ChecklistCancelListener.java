/*
 * Dismisses the ChecklistDialog without reading its spinner, so AppUtils.alignment and the saved
 * settings stay as they were.
 */
package com.dalvivex.extranote;

import android.view.View;

final class ChecklistCancelListener implements android.view.View.OnClickListener {
	final ChecklistDialog dialog;

	ChecklistCancelListener(ChecklistDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
  }
}
