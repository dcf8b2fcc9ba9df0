/*
 * Saves the ask-once or ask-always password choice from PasswordPrefDialog. The spinner text is
 * mapped to AppUtils.singleMode, written through NoteStore, and the dialog closed.
 */
package com.dalvivex.extranote;

import android.view.View;

/** Listener for saving the password preference mode */
final class PasswordPrefSaveListener implements View.OnClickListener {
    /** Parent dialog */
    final PasswordPrefDialog dialog;

    /** Constructor */
    PasswordPrefSaveListener(final PasswordPrefDialog diag) {
        dialog = diag;
    }

    public final void onClick(final View v) {
        dialog.selected = (String) dialog.spinner.getSelectedItem();
        if (dialog.selected.equals(dialog.context.getString(R.string.pswdone))) {
            AppUtils.singleMode = "one";
        }
        if (dialog.selected.equals(dialog.context.getString(R.string.pswdmore))) {
            AppUtils.singleMode = "always";
        }
            // If the text matches neither string, singleMode keeps its previous value and that
            // value is written again.
            final NoteStore store = new NoteStore(dialog.context);
            store.open();
            store.updatePasswordPref(AppUtils.singleMode);
            store.close();
        dialog.dismiss();
    }
}
