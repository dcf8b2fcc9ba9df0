/*
 * Closes only the confirmation dialog, leaving the alarm dialog open and every alarm, file and
 * record untouched.
 */
package com.dalvivex.extranote;

import android.view.View;

final class DeleteAllCancelListener implements android.view.View.OnClickListener {
	final AlarmDialog dialog;

	DeleteAllCancelListener(AlarmDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.deleteDialog.dismiss();
  }
}
