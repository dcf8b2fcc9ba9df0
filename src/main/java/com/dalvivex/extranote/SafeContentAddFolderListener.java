/*
 * Add-folder button of SafeContent. Clearing folderNameInput before showing the dialog drops any
 * name typed earlier, because NewFolderOkListener reads that same field.
 */
package com.dalvivex.extranote;

import android.view.View;

final class SafeContentAddFolderListener
        implements android.view.View.OnClickListener
{

    final SafeContent safeContent;

    SafeContentAddFolderListener(SafeContent content)
    {
        safeContent = content;
    }

    @Override
    public final void onClick(View view)
    {
        // Opens the new-folder dialog with an empty name.
        safeContent.folderNameInput.setText("");
        safeContent.addFolderDialog.show();
    }
}
