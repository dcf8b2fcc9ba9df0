package com.dalvivex.extranote;

import android.view.View;

final class SafeContentDeleteListener
        implements android.view.View.OnClickListener
{

    final SafeContent safeContent;

    SafeContentDeleteListener(SafeContent content)
    {
        safeContent = content;
    }

    @Override
    public final void onClick(View view)
    {
        // All delete work happens in deleteSelected; this click only triggers it.
        safeContent.deleteSelected();
    }
}
