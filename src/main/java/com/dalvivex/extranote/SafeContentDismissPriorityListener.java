/*
 * Closes the priority dialog on click without changing the note's priority.
 */
package com.dalvivex.extranote;

import android.view.View;

final class SafeContentDismissPriorityListener
        implements android.view.View.OnClickListener
{

    final SafeContent safeContent;

    SafeContentDismissPriorityListener(SafeContent content)
    {
        safeContent = content;
    }

    @Override
    public final void onClick(View view)
    {
        safeContent.priorityDialog.dismiss();
    }
}
