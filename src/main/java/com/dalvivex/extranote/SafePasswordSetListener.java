/*
 * Second step of the password change: the first entry is read from pswdField and kept trimmed in
 * SafeDialog.password. A confirmation prompt is then shown whose Save goes to
 * SafeConfirmPasswordListener. Its Cancel dismisses SafeDialog, which both paths to this prompt
 * have already closed.
 */
package com.dalvivex.extranote;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

/** Store the entered password and ask for its confirmation */
final class SafePasswordSetListener implements DialogInterface.OnClickListener {
    /** Parent dialog */
    final SafeDialog dialog;

    /** Constructor */
    SafePasswordSetListener(final SafeDialog diag)
    {
        dialog = diag;
    }

    public final void onClick(final DialogInterface dialog2, final int whichButton) {
        // Stored trimmed, so "secret " becomes "secret" before the comparison.
        dialog.password = dialog.pswdField.getText().toString().trim();
        final AlertDialog.Builder confirmpswd = new AlertDialog.Builder(dialog.context);
        confirmpswd.create();
        confirmpswd.setTitle(dialog.context.getString(R.string.dossier_pswd2));
        // Replaced on each call, so the confirmation is read only from the prompt built here.
        dialog.confirmField = new EditText(dialog.context);
        dialog.confirmField.setMinimumWidth(AppUtils.screenWidth - 20);
        dialog.confirmField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        confirmpswd.setView(dialog.confirmField);
        confirmpswd.setPositiveButton(dialog.context.getString(R.string.save), new SafeConfirmPasswordListener(dialog));

        confirmpswd.setNegativeButton(dialog.context.getString(R.string.cancel), new SafeConfirmCancelListener(dialog));

        confirmpswd.show();
    }
}
