/*
 * Click handler for the paint dialog's cancel button: it only dismisses, so no setting reaches
 * Painter.
 */
package com.dalvivex.extranote;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	
    final PaintLineDialog dialog;

    CancelClickListener(PaintLineDialog paintLineDialog) {
        dialog = paintLineDialog;
    }

    @Override
	public void onClick(View view) {
    	dialog.dismiss();
    }
}
