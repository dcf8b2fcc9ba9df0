/*
 * Closes the move dialog without moving the file or changing the listing.
 */
package com.dalvivex.extranote;

import android.view.View;

final class SDcardListDismissListener
        implements android.view.View.OnClickListener
{

    final SDcardList sdcardList;

    SDcardListDismissListener(SDcardList list)
    {
        sdcardList = list;
    }

    @Override
    public final void onClick(View view)
    {
        sdcardList.movePdfDialog.dismiss();
    }
}
