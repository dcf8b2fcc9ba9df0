/*
 * Search entry of the SafeContent menu. It calls openNotePicker and dismisses the menu, but unlike
 * the note and drawing entries it leaves SafeContent unfinished.
 */
package com.dalvivex.extranote;

import android.view.View;

final class SafeContentMenuSearchListener
        implements android.view.View.OnClickListener
{

    final SafeContent safeContent;

    SafeContentMenuSearchListener(SafeContent content)
    {
        safeContent = content;
    }

    @Override
    public final void onClick(View view)
    {
        // Opens the note search; NotePicker reopens the safe itself.
        safeContent.openNotePicker();
        safeContent.menuDialog.dismiss();
    }
}
