/*
 * Opens the folder content screen first, then finishes this one.
 */
package com.dalvivex.extranote;

import android.view.View;

final class SafeContentFinishListener
        implements android.view.View.OnClickListener
{

    final SafeContent safeContent;

    SafeContentFinishListener(SafeContent content)
    {
        safeContent = content;
    }

    @Override
    public final void onClick(View view)
    {
        safeContent.openDirContent();
        safeContent.finish();
    }
}
