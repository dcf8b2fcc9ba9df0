/*
 * Closes the SafeContent menu dialog on click, with no other effect.
 */
package com.dalvivex.extranote;

import android.view.View;

final class SafeContentDismissListener
        implements android.view.View.OnClickListener
{

    final SafeContent safeContent;

    SafeContentDismissListener(SafeContent content)
    {
        safeContent = content;
    }

    @Override
    public final void onClick(View view)
    {
        safeContent.menuDialog.dismiss();
    }
}
