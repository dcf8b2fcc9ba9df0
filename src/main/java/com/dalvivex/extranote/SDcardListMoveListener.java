/*
 * Moves the file named currentFileName from the current notes folder into the folder selectedName.
 * It then refreshes the listing and closes the move dialog.
 */
package com.dalvivex.extranote;

import android.view.View;

import java.io.File;

final class SDcardListMoveListener
        implements android.view.View.OnClickListener
{

    final SDcardList sdcardList;

    SDcardListMoveListener(SDcardList list)
    {
        sdcardList = list;
    }

    @Override
    public final void onClick(View view)
    {
        try
        {
            File source = new File(AppUtils.currentNotesDir, AppUtils.currentFileName);
            File file = new File((new StringBuilder()).append(AppUtils.selectedName).append("/").append(AppUtils.currentFileName).toString());
            // An existing file of that name in the target folder is never overwritten; a toast is
            // shown instead.
            if(!file.exists())
            {
                // The target is created empty before the rename.
                file.createNewFile();
                // A refused move takes back the empty file made for it
                if (!source.renameTo(file)) {
                    file.delete();
                    throw new java.io.IOException("Cannot move " + source.getName());
                }
                sdcardList.showDirectory(AppUtils.currentNotesDir);
            } else
            {
                AppUtils.showToast(sdcardList, sdcardList.getString(R.string.othernote));
            }
        }
        catch(Exception exception)
        {
            // Any failure, including the one thrown above, shows the cannotpdf toast.
            AppUtils.showToast(sdcardList, sdcardList.getString(R.string.cannotpdf));
        }
        // Runs on every path.
        sdcardList.movePdfDialog.dismiss();
    }
}
