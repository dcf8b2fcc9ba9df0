/*
 * Shows the export message as a toast and closes the menu dialog; nothing is exported in this
 * click.
 */
package com.dalvivex.extranote;

import android.view.View;

final class SafeContentExportListener
        implements android.view.View.OnClickListener
{

    final SafeContent safeContent;

    SafeContentExportListener(SafeContent content)
    {
        safeContent = content;
    }

    @Override
    public final void onClick(View view)
    {
        AppUtils.showToast(safeContent, safeContent.getString(R.string.msgexport));
        safeContent.menuDialog.dismiss();
    }
}
