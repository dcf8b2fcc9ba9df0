package com.dalvivex.extranote;

import android.view.View;

final class SDcardListDoneListener
        implements android.view.View.OnClickListener
{

    final SDcardList sdcardList;

    SDcardListDoneListener(SDcardList list)
    {
        sdcardList = list;
    }

    @Override
    public final void onClick(View view)
    {
        // Leaves the storage browser: closeBrowser runs first, then the activity ends.
        sdcardList.closeBrowser();
        sdcardList.finish();
    }
}
