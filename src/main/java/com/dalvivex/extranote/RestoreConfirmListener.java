/*
 * Runs the database import after the user confirms the restore warning, then shows a toast asking
 * for a restart.
 */
package com.dalvivex.extranote;

import android.util.Log;
import android.view.View;

final class RestoreConfirmListener implements View.OnClickListener {

    final SafeDialog dialog;

    RestoreConfirmListener(final SafeDialog diag) {
        dialog = diag;
    }

    public final void onClick(final View v) {
        try {
            NoteStore.importDatabase();
            AppUtils.showToast(dialog.context, "Import completed. Restart the application");
        } catch (final Exception e) {
            // A failed import is only logged, with no toast; the warning closes in both cases.
            Log.e("NoteRestore", "Cannot restore database: " + e.getMessage());
        }
        dialog.restoreDialog.dismiss();
    }
}
