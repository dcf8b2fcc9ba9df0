package com.dalvivex.extranote;

import android.content.DialogInterface;

/** Cancel button in a dossier password confirmation */
final class SafeConfirmCancelListener implements DialogInterface.OnClickListener {
    /** Parent dialog */
    final SafeDialog dialog;

    /** Constructor */
    SafeConfirmCancelListener(final SafeDialog diag)
    {
        dialog = diag;
    }

    public final void onClick(final DialogInterface dialog2, final int whichButton)
    {
        // The parent was already dismissed, so this has no visible effect.
        dialog.dismiss();
    }
}
