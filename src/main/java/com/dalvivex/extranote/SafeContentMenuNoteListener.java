/*
 * Note entry of the SafeContent menu, the menu twin of SafeContentAddNoteListener. It also
 * dismisses menuDialog before finishing the safe.
 */
package com.dalvivex.extranote;

import android.view.View;

final class SafeContentMenuNoteListener
        implements android.view.View.OnClickListener
{

    final SafeContent safeContent;

    SafeContentMenuNoteListener(SafeContent content)
    {
        safeContent = content;
    }

    @Override
    public final void onClick(View view)
    {
        // Opens the editor for a new note in the safe.
        safeContent.openNewNote();
        safeContent.menuDialog.dismiss();
        safeContent.finish();
    }
}
