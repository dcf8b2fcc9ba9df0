package com.dalvivex.extranote;

import android.view.View;

/** Listeners for the notification priority dialog's cancel button */
final class NotifPriorityCancelListener implements View.OnClickListener {
    /** Parent dialog */
    final NotifPriorityDialog dialog;

    /** Constructor */
    NotifPriorityCancelListener(final NotifPriorityDialog diag) {
        dialog = diag;
    }

    public final void onClick(final View v) {
        // Closes without changing settings.
        dialog.dismiss();
    }
}
