/*
 * Dialog button handler that calls openDirContent and then finishes SafeContent. Which button
 * fired is ignored, so any button wired to it leaves the safe.
 */
package com.dalvivex.extranote;

import android.content.DialogInterface;

final class FinishActivityListener
        implements android.content.DialogInterface.OnClickListener
{

    final SafeContent safeContent;

    FinishActivityListener(SafeContent content)
    {
        safeContent = content;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton)
    {
        // No password entered: back to the notes folder.
        safeContent.openDirContent();
        safeContent.finish();
    }
}
