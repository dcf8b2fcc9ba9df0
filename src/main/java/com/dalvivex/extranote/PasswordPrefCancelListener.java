package com.dalvivex.extranote;

import android.view.View;

/** Listener for the cancel button in the password mode preference dialog */
final class PasswordPrefCancelListener implements View.OnClickListener {
    /** Parent dialog */
    final PasswordPrefDialog dialog;

    /** Constructor */
    PasswordPrefCancelListener(final PasswordPrefDialog diag) {
        dialog = diag;
    }

    public final void onClick(final View v) {
        // Closes without changing the password mode.
        dialog.dismiss();
    }
}
