/*
 * Closes the rename dialog on click; the note keeps its name.
 */
package com.dalvivex.extranote;

import android.view.View;

final class SafeContentDismissRenameListener
        implements android.view.View.OnClickListener
{

    final SafeContent safeContent;

    SafeContentDismissRenameListener(SafeContent content)
    {
        safeContent = content;
    }

    @Override
    public final void onClick(View view)
    {
        safeContent.renameDialog.dismiss();
    }
}
