/*
 * Menu button of SafeContent. It only shows the prebuilt menuDialog, which the menu entry handlers
 * later dismiss.
 */
package com.dalvivex.extranote;

import android.view.View;

final class ShowDialogListener
        implements android.view.View.OnClickListener
{

    final SafeContent safeContent;

    ShowDialogListener(SafeContent content)
    {
        safeContent = content;
    }

    @Override
    public final void onClick(View view)
    {
        // Shows the safe menu.
        safeContent.menuDialog.show();
    }
}
