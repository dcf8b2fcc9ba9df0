/*
 * Closes SafeDialog from its Cancel button without saving or changing anything.
 */
package com.dalvivex.extranote;

import android.view.View;

final class SafeCancelListener implements View.OnClickListener {
    final SafeDialog dialog;

    SafeCancelListener(final SafeDialog diag) {
        dialog = diag;
    }

    public final void onClick(final View v) {
        dialog.dismiss();
    }
}
