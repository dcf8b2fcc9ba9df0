/*
 * Dialog button handler that calls openDirContent and then finishes the SafeContent activity.
 * Which button fired, and the dialog itself, are ignored.
 */
package com.dalvivex.extranote;

import android.content.DialogInterface;

final class ConfirmPasswordCancelListener
        implements android.content.DialogInterface.OnClickListener
{

    final SafeContent safeContent;

    ConfirmPasswordCancelListener(SafeContent content)
    {
        safeContent = content;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton)
    {
        // No password set: back to the notes folder.
        safeContent.openDirContent();
        safeContent.finish();
    }
}
