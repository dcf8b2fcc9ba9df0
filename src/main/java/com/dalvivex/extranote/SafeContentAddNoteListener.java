/*
 * Add-note button of SafeContent. It calls openNewNote and then finishes the safe. Unlike the menu
 * variant, it has no menu dialog to dismiss.
 */
package com.dalvivex.extranote;

import android.view.View;

final class SafeContentAddNoteListener
        implements android.view.View.OnClickListener
{

    final SafeContent safeContent;

    SafeContentAddNoteListener(SafeContent content)
    {
        safeContent = content;
    }

    @Override
    public final void onClick(View view)
    {
        // The add-note button opens the editor for a new safe note, which reopens the safe.
        safeContent.openNewNote();
        safeContent.finish();
    }
}
