/*
 * The second entry is trimmed and then compared, case-sensitively, with newPassword, which the
 * earlier step must already have set. On a match, the order is: store the password, set
 * AppUtils.confirmExit, load the notes, then show the question dialog. On a mismatch nothing is
 * stored.
 */
package com.dalvivex.extranote;

import android.content.DialogInterface;

final class ConfirmPasswordSaveListener
        implements android.content.DialogInterface.OnClickListener
{

    final SafeContent safeContent;

    ConfirmPasswordSaveListener(SafeContent content)
    {
        safeContent = content;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton)
    {
        // Both entries match: the password is stored, the safe opens and asks for the secret
        // question. Otherwise the first step starts over.
        if (safeContent.confirmPasswordField.getText().toString().trim().equals(safeContent.newPassword)) {
            safeContent.noteDb.savePassword(safeContent.newPassword);
            AppUtils.confirmExit = true;
            safeContent.loadNotes();
            safeContent.changeQuestionDialog.show();
        } else {
            safeContent.showDossierPasswordDialog();
        }
    }
}
