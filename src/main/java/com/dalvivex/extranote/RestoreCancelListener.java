/*
 * Closes SafeDialog's restore warning without importing anything; SafeDialog was already dismissed
 * when the warning opened.
 */
package com.dalvivex.extranote;

import android.view.View;

final class RestoreCancelListener implements View.OnClickListener {
    final SafeDialog dialog;

    RestoreCancelListener(final SafeDialog diag) {
        dialog = diag;
    }

    public final void onClick(final View v) {
        dialog.restoreDialog.dismiss();
    }
}
