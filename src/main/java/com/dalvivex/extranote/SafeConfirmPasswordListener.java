/*
 * Checks the second password entry against the first one kept in SafeDialog.password. On a match
 * the new password is written through the shared NoteStore. Otherwise the first-entry prompt is
 * built again, so the user restarts the set-then-confirm sequence through SafePasswordSetListener.
 */
package com.dalvivex.extranote;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

/** Listener for "confirm password" button */
final class SafeConfirmPasswordListener implements DialogInterface.OnClickListener {
    /** Parent dialog */
    final SafeDialog dialog;

    /** Constructor */
    SafeConfirmPasswordListener(final SafeDialog diag)
    {
        dialog = diag;
    }

    public final void onClick(final DialogInterface dialog2, final int whichButton)
    {
        // Trimmed like the first entry, so "abc " and "abc" match.
        dialog.confirmation = dialog.confirmField.getText().toString().trim();
        if (dialog.confirmation.equals(dialog.password)) {
            dialog.store.open();
            dialog.store.updatePassword(dialog.confirmation);
            dialog.store.close();
        } else {
            // Same prompt as SafePasswordListener's; pswdField is replaced by a new EditText,
            // which SafePasswordSetListener then reads.
            final AlertDialog.Builder confirmpswd = new AlertDialog.Builder(dialog.context);
            // The dialog returned by create() is not kept; show() at the end builds and displays
            // another one from this builder.
            confirmpswd.create();
            confirmpswd.setTitle(dialog.context.getString(R.string.dossier_pswd1));
            dialog.pswdField = new EditText(dialog.context);
            dialog.pswdField.setMinimumWidth(AppUtils.screenWidth - 20);
            dialog.pswdField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            confirmpswd.setView(dialog.pswdField);
            confirmpswd.setPositiveButton(dialog.context.getString(R.string.save), new SafePasswordSetListener(dialog));

            confirmpswd.setNegativeButton(dialog.context.getString(R.string.cancel),
                    new SafePasswordSetCancelListener(dialog));

            confirmpswd.show();
        }

    }
}
