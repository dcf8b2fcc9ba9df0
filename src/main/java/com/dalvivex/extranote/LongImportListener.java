/*
 * Import mode lives only in the static flag AppUtils.autoSave. The flag is set before DirContent
 * is opened, so it is already true when that screen starts, and menuDialog is dismissed before
 * SafeContent finishes.
 */
package com.dalvivex.extranote;

import android.view.View;

final class LongImportListener
        implements android.view.View.OnClickListener
{

    final SafeContent safeContent;

    LongImportListener(SafeContent content)
    {
        safeContent = content;
    }

    @Override
    public final void onClick(View view)
    {
        // Import mode: a long-press in the notes folder imports that file or folder into the safe.
        AppUtils.autoSave = true;
        AppUtils.showToast(safeContent, safeContent.getString(R.string.msgimport));
        safeContent.menuDialog.dismiss();
        safeContent.openDirContent();
        safeContent.finish();
    }
}
