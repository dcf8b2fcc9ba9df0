/*
 * First step of setting a new safe password. The trimmed entry is kept in newPassword before
 * showConfirmPasswordDialog opens, so the first entry survives while the second is typed.
 */
package com.dalvivex.extranote;

import android.content.DialogInterface;

final class SaveFieldTwoListener
        implements android.content.DialogInterface.OnClickListener
{

    final SafeContent safeContent;

    SaveFieldTwoListener(SafeContent content)
    {
        safeContent = content;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton)
    {
        // Keeps the first entry of the new safe password and asks for it again.
        safeContent.newPassword = safeContent.passwordField.getText().toString().trim();
        safeContent.showConfirmPasswordDialog();
    }
}
