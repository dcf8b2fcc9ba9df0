/*
 * Moves the storage browser one folder up and shows it, stopping at the external storage root or
 * at "/".
 */
package com.dalvivex.extranote;

import android.os.Environment;
import android.view.View;

final class SDcardListParentListener
        implements android.view.View.OnClickListener
{

    final SDcardList sdcardList;

    SDcardListParentListener(SDcardList list)
    {
        sdcardList = list;
    }

    @Override
    public final void onClick(View view)
    {
        // At either stop point, for example at "/", the click does nothing.
        if(!AppUtils.currentNotesDir.equals(Environment.getExternalStorageDirectory()) && !AppUtils.currentNotesDir.getPath().equals("/"))
            try
            {
                // currentDir may hold a tapped file; the folder shown is currentNotesDir
                sdcardList.currentDir = AppUtils.currentNotesDir.getParentFile();
                AppUtils.currentNotesDir = sdcardList.currentDir;
                sdcardList.showDirectory(sdcardList.currentDir);
            }
            catch(Exception exception)
            {
                // If anything fails, both folder fields fall back to the external storage root,
                // and the listing is not redrawn.
                sdcardList.currentDir = Environment.getExternalStorageDirectory();
                AppUtils.currentNotesDir = sdcardList.currentDir;
            }
    }
}
