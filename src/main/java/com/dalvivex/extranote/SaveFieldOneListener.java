/*
 * OK handler of the password prompt. It stores the trimmed text of passwordField in
 * SafeContent.enteredPassword before calling checkPassword, which reads that field, so the order
 * matters.
 */
package com.dalvivex.extranote;

import android.content.DialogInterface;

final class SaveFieldOneListener
        implements android.content.DialogInterface.OnClickListener
{

    final SafeContent safeContent;

    SaveFieldOneListener(SafeContent content)
    {
        safeContent = content;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton)
    {
        // Checks the entered safe password; trimmed like the password that was set.
        safeContent.enteredPassword = safeContent.passwordField.getText().toString().trim();
        safeContent.checkPassword();
    }
}
