/*
 * Holds the SafeContent only to reach its deleteDialog field, which must already be built when the
 * button is clicked.
 */
package com.dalvivex.extranote;

import android.view.View;

final class CancelDialogListener2
        implements android.view.View.OnClickListener
{

    final SafeContent safeContent;

    CancelDialogListener2(SafeContent content)
    {
        safeContent = content;
    }

    @Override
    public final void onClick(View view)
    {
        // Closes the delete dialog; nothing is deleted.
        safeContent.deleteDialog.dismiss();
    }
}
