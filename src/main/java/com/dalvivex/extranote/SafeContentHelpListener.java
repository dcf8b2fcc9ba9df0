/*
 * Help entry of the SafeContent menu. The menu is dismissed before openHelp, so it is not left
 * open behind the help screen.
 */
package com.dalvivex.extranote;

import android.view.View;

final class SafeContentHelpListener
        implements android.view.View.OnClickListener
{

    final SafeContent safeContent;

    SafeContentHelpListener(SafeContent content)
    {
        safeContent = content;
    }

    @Override
    public final void onClick(View view)
    {
        // Closes the menu and then opens help.
        safeContent.menuDialog.dismiss();
        safeContent.openHelp();
    }
}
