/*
 * Closes the exit dialog on click, leaving the screen open.
 */
package com.dalvivex.extranote;

import android.view.View;

final class SafeContentDismissPopupListener
        implements android.view.View.OnClickListener
{

    final SafeContent safeContent;

    SafeContentDismissPopupListener(SafeContent content)
    {
        safeContent = content;
    }

    @Override
    public final void onClick(View view)
    {
        safeContent.exitDialog.dismiss();
    }
}
