/*
 * Bound to IconDialog's first button. toolMode and stampResId are static Painter fields, so the
 * choice outlives the dialog and replaces any earlier stamp.
 */
package com.dalvivex.extranote;

import android.view.View;

/**
 * Selects the paint drawable as Painter.stampResId, then closes.
 */
final class PaintIconListener implements android.view.View.OnClickListener {
	final IconDialog dialog;

	PaintIconListener(IconDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		Painter.toolMode = 9;
		Painter.stampResId = R.drawable.paint;
		dialog.dismiss();
  }
}
