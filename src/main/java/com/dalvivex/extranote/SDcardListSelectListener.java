/*
 * Makes the folder selectedName the current notes folder and clears hidden. It then opens the file
 * browser on that folder and closes this screen.
 */
package com.dalvivex.extranote;

import android.view.View;

import java.io.File;

final class SDcardListSelectListener
        implements android.view.View.OnClickListener
{

    final SDcardList sdcardList;

    SDcardListSelectListener(SDcardList list)
    {
        sdcardList = list;
    }

    @Override
    public final void onClick(View view)
    {
        sdcardList.currentDir = new File(AppUtils.selectedName);
        AppUtils.currentNotesDir = sdcardList.currentDir;
        AppUtils.hidden = false;
        sdcardList.openFileBrowser();
        sdcardList.finish();
    }
}
