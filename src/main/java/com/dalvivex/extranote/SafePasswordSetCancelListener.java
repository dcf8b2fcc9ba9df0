package com.dalvivex.extranote;

import android.content.DialogInterface;

/** Abort password change. Nothing to do */
final class SafePasswordSetCancelListener implements DialogInterface.OnClickListener {
    /** Parent dialog */
    final SafeDialog dialog;

    /** Constructor */
    SafePasswordSetCancelListener(final SafeDialog diag)
    {
        dialog = diag;
    }

    /**
     * The alert closes itself on click and the parent is already dismissed, so nothing remains to
     * do.
     */
    public final void onClick(final DialogInterface dialog2, final int whichButton)
    {
        // nothing to do
    }
}
