package com.dalvivex.extranote;

import android.view.View;

/**
 * Listener for the theme dialog's cancel button
 */

final class ThemeCancelListener implements View.OnClickListener {
    /** Parent dialog */
    final ThemeDialog dialog;

    /** Constructor */
    ThemeCancelListener(final ThemeDialog diag) {
        dialog = diag;
    }

    /**
     * Closes without changing the theme.
     */
    public final void onClick(final View v) {
        dialog.dismiss();
    }
}
