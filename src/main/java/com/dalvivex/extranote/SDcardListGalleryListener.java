/*
 * Click handler that passes the SDcardList activity to the static openGallery and then finishes
 * it. The list therefore does not stay behind the gallery.
 */
package com.dalvivex.extranote;

import android.view.View;

final class SDcardListGalleryListener
        implements android.view.View.OnClickListener
{

    final SDcardList sdcardList;

    SDcardListGalleryListener(SDcardList list)
    {
        sdcardList = list;
    }

    @Override
    public final void onClick(View view)
    {
        // The gallery button: opens the gallery of this folder's images, then the activity ends.
        SDcardList.openGallery(sdcardList);
        sdcardList.finish();
    }
}
