/*
 * Bound to IconDialog's third button. Like the other two icon listeners, it also sets the static
 * Painter.toolMode to 9, so the choice outlives the dialog.
 */
package com.dalvivex.extranote;

import android.view.View;

/**
 * Selects the redo drawable as Painter.stampResId, then closes.
 */
final class RedoIconListener implements android.view.View.OnClickListener {
	final IconDialog dialog;

	RedoIconListener(IconDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		Painter.toolMode = 9;
		Painter.stampResId = R.drawable.redo;
		dialog.dismiss();
  }
}
