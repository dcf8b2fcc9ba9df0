package com.dalvivex.extranote;

import android.view.View;

/** Listener for the secret question button in the safe dialog */
final class SafeQuestionListener implements View.OnClickListener {
    /** Parent dialog */
    final SafeDialog dialog;

    /** Constructor */
    SafeQuestionListener(final SafeDialog diag)
    {
        dialog = diag;
    }

    public final void onClick(final View v)
    {
        // The question dialog is a separate window and stays open after the parent closes.
        dialog.questionDialog.show();
    	dialog.dismiss();
    }
}
