/*
 * Dismisses the owning AlarmDialog on click, dropping the spinner choice without touching any
 * alarm, file or database row.
 */
package com.dalvivex.extranote;

import android.view.View;

final class AlarmCancelListener implements android.view.View.OnClickListener {
	final AlarmDialog dialog;

	AlarmCancelListener(AlarmDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
  }
}
