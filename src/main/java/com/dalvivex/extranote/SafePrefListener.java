package com.dalvivex.extranote;

import android.view.View;

/** Listener for the password preference button in the safe dialog */
final class SafePrefListener implements View.OnClickListener {
    /** Parent dialog */
    final SafeDialog dialog;
    /** Constructor */
    SafePrefListener(final SafeDialog diag)
    {
        dialog = diag;
    }

    public final void onClick (final View v)
    {
        // The child is a separate window, so it stays open after the parent is dismissed.
        dialog.prefDialog.show();
        dialog.dismiss();
    }
}
