/*
 * Dismisses the text dialog on a click without changing Painter, so nothing is applied.
 */
package com.dalvivex.extranote;

import android.view.View;

final class PaintTextCancelListener implements View.OnClickListener {

	final PaintTextDialog dialog;

	PaintTextCancelListener(PaintTextDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
