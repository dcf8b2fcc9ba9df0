/*
 * Dismisses the DateFormatDialog without reading its spinner, so AppUtils.dateFormat and the saved
 * settings stay unchanged.
 */
package com.dalvivex.extranote;

import android.view.View;

final class DateFormatCancelListener implements android.view.View.OnClickListener {
	final DateFormatDialog dialog;

	DateFormatCancelListener(DateFormatDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
  }
}
