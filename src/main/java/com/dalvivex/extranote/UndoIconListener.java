/*
 * Bound to IconDialog's second button. It writes the same static Painter fields as its two sibling
 * listeners, so the last button pressed wins.
 */
package com.dalvivex.extranote;

import android.view.View;

/**
 * Selects the undo drawable as Painter.stampResId, then closes.
 */
final class UndoIconListener implements android.view.View.OnClickListener {
	final IconDialog dialog;

	UndoIconListener(IconDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		Painter.toolMode = 9;
		Painter.stampResId = R.drawable.undo;
		dialog.dismiss();
  }
}
