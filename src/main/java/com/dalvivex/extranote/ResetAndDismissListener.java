package com.dalvivex.extranote;

import android.view.View;

final class ResetAndDismissListener
        implements android.view.View.OnClickListener
{

    final SafeContent safeContent;

    ResetAndDismissListener(SafeContent content)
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
