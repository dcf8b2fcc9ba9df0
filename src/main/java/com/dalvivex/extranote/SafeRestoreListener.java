/*
 * Opens SafeDialog's restore warning and closes SafeDialog; the import runs only from
 * RestoreConfirmListener.
 */
package com.dalvivex.extranote;

import android.view.View;

final class SafeRestoreListener implements View.OnClickListener {
    /** Parent dialog */
    final SafeDialog dialog;

    SafeRestoreListener(final SafeDialog diag) {
        dialog = diag;
    }

    public final void onClick(final View v) {
        dialog.restoreDialog.show();
        dialog.dismiss();
    }
}
