/*
 * Shows the exit dialog and closes the menu dialog behind it.
 */
package com.dalvivex.extranote;

import android.view.View;

final class SafeContentShowListener
        implements android.view.View.OnClickListener
{

    final SafeContent safeContent;

    SafeContentShowListener(SafeContent content)
    {
        safeContent = content;
    }

    @Override
    public final void onClick(View view)
    {
        safeContent.exitDialog.show();
        safeContent.menuDialog.dismiss();
    }
}
