/*
 * Confirms deletion in SafeContent's deleteDialog: deleteSelectedItem runs first, and the dialog
 * is dismissed only after that call returns.
 */
package com.dalvivex.extranote;

import android.view.View;

final class ClearDataDismissListener
        implements android.view.View.OnClickListener
{

    final SafeContent safeContent;

    ClearDataDismissListener(SafeContent content)
    {
        safeContent = content;
    }

    @Override
    public final void onClick(View view)
    {
        // Deletes the long-pressed item, and anything stored under it.
        safeContent.deleteSelectedItem();
        safeContent.deleteDialog.dismiss();
    }
}
