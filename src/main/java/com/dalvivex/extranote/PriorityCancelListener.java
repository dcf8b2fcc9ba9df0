package com.dalvivex.extranote;

import android.view.View;

/** Listeners for the priority dialog's cancel button */
final class PriorityCancelListener
implements View.OnClickListener
{
    /** Parent dialog */
    final PriorityDialog dialog;

    /** Constructor */
    PriorityCancelListener(final PriorityDialog diag)
    {
        dialog = diag;
    }

    public final void onClick(final View v)
    {
        // Closes without writing; the spinner choice is discarded.
        dialog.dismiss();
    }
}
