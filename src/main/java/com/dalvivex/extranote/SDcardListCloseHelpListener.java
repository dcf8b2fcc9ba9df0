/*
 * Close button of the SDcardList help dialog. It dismisses helpDialog and leaves the list activity
 * running underneath.
 */
package com.dalvivex.extranote;

import android.view.View;

final class SDcardListCloseHelpListener
        implements android.view.View.OnClickListener
{

    final SDcardList sdcardList;

    SDcardListCloseHelpListener(SDcardList list)
    {
        sdcardList = list;
    }

    @Override
    public final void onClick(View view)
    {
        // Only closes the help dialog.
        sdcardList.helpDialog.dismiss();
    }
}
