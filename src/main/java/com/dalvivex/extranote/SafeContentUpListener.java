/*
 * Moves the in-database folder path one folder up and reloads the notes. When the path is already
 * "/", it shows the exit dialog instead.
 */
package com.dalvivex.extranote;

import android.view.View;

final class SafeContentUpListener
        implements android.view.View.OnClickListener
{

    final SafeContent safeContent;

    SafeContentUpListener(SafeContent content)
    {
        safeContent = content;
    }

    @Override
    public final void onClick(View view)
    {
        if(!AppUtils.separator.equals("/"))
        {
            // Drop the last folder of the current path
            int i = AppUtils.separator.lastIndexOf("/");
            // For "/a/b/": s is "/a/b", then the cut after its last slash leaves "/a/".
            String s = AppUtils.separator.substring(0, i);
            i = s.lastIndexOf("/");
            AppUtils.separator = s.substring(0, i + 1);
            AppUtils.separator = AppUtils.restoreQuotes(AppUtils.separator);
            // The new path also becomes the screen title.
            safeContent.setTitle(AppUtils.separator);
            safeContent.loadNotes();
        } else
        {
            safeContent.exitDialog.show();
        }
    }
}
