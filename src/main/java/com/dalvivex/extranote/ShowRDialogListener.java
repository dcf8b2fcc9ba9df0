/*
 * Settings entry of the SafeContent menu. The lock dialog is shown first and the menu is dismissed
 * after, leaving only the lock dialog on screen.
 */
package com.dalvivex.extranote;

import android.view.View;

final class ShowRDialogListener
        implements android.view.View.OnClickListener
{

    final SafeContent safeContent;

    ShowRDialogListener(SafeContent content)
    {
        safeContent = content;
    }

    @Override
    public final void onClick(View view)
    {
        // Shows the safe settings: password, prompt mode, question, backup, restore.
        safeContent.lockDialog.show();
        safeContent.menuDialog.dismiss();
    }
}
