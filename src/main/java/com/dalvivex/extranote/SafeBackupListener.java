/*
 * Backs up the notes database from SafeDialog's Backup button and then closes SafeDialog.
 */
package com.dalvivex.extranote;

import android.util.Log;
import android.view.View;

import java.io.IOException;

final class SafeBackupListener implements View.OnClickListener {

    final SafeDialog dialog;

    SafeBackupListener(final SafeDialog diag) {
        dialog = diag;
    }

    public final void onClick(final View v) {
        try {
            // A failure is logged and shown; the dialog closes either way.
            NoteStore.backupDatabase();
        } catch (final IOException e) {
            // Only IOException is caught; any other exception leaves onClick before the dismiss.
            Log.e("DialogMain", "Cannot backup notes " + e);
            AppUtils.showToast(dialog.context, "Cannot backup notes");
        }
        dialog.dismiss();
    }
}
