/*
 * Holds the SafeContent only to reach its addFolderDialog field, which must exist before the
 * button can be clicked.
 */
package com.dalvivex.extranote;

import android.view.View;

final class DialogDismissListener
        implements android.view.View.OnClickListener
{

    final SafeContent safeContent;

    DialogDismissListener(SafeContent content)
    {
        safeContent = content;
    }

    @Override
    public final void onClick(View view)
    {
        // Closes the new-folder dialog without adding anything.
        safeContent.addFolderDialog.dismiss();
    }
}
