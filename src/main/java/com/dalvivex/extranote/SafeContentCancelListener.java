package com.dalvivex.extranote;

import android.view.View;

final class SafeContentCancelListener
        implements android.view.View.OnClickListener
{

    final SafeContent safeContent;

    SafeContentCancelListener(SafeContent content)
    {
        safeContent = content;
    }

    @Override
    public final void onClick(View view)
    {
        // Despite the class name, this closes the menu and then opens help.
        safeContent.menuDialog.dismiss();
        safeContent.openHelp();
    }
}
