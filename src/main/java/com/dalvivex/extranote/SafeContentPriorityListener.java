/*
 * Saves the priority chosen in the spinner for the selected note and closes the priority dialog.
 */
package com.dalvivex.extranote;

import android.view.View;

final class SafeContentPriorityListener
        implements android.view.View.OnClickListener
{

    final SafeContent safeContent;

    SafeContentPriorityListener(SafeContent content)
    {
        safeContent = content;
    }

    @Override
    public final void onClick(View view)
    {
        String priority = (String)safeContent.prioritySpinner.getSelectedItem();
        // "Low" is stored as "xlow", the level string the priority list matches.
        if(priority.equals("Low"))
            priority = "xlow";
        safeContent.noteDb.updateNotePriority(safeContent.selectedRowId, priority);
        safeContent.priorityDialog.dismiss();
    }
}
