/*
 * Starts the password change from SafeDialog's Password button. It shows a prompt for the new
 * password whose Save goes to SafePasswordSetListener, then closes SafeDialog. SafeDialog's fields
 * stay usable after dismiss, and the later listeners keep filling them.
 */
package com.dalvivex.extranote;

import android.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

/** Show the change password dialog */
final class SafePasswordListener implements View.OnClickListener {

    /** Parent dialog */
    final SafeDialog dialog;

    /** Constructor */
    SafePasswordListener(final SafeDialog diag)
    {
        dialog = diag;
    }

    public final void onClick(final View v)
    {
        final AlertDialog.Builder password = new AlertDialog.Builder(dialog.context);
        password.create();
        password.setTitle(dialog.context.getString(R.string.dossier_pswd1));
        // A fresh EditText per click is stored in SafeDialog.pswdField, the field
        // SafePasswordSetListener reads.
        dialog.pswdField = new EditText(dialog.context);
        // The width tracks AppUtils.screenWidth, e.g. 480 gives a minimum of 460 px.
        dialog.pswdField.setMinimumWidth(AppUtils.screenWidth - 20);
        // The password variation masks the typed characters.
        dialog.pswdField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        password.setView(dialog.pswdField);
        password.setPositiveButton(dialog.context.getString(R.string.save), new SafePasswordSetListener(dialog));
        password.setNegativeButton(dialog.context.getString(R.string.cancel), new SafePasswordSetCancelListener(dialog));
        password.show();
        // SafeDialog closes while the prompt stays on screen.
        dialog.dismiss();
    }
}
