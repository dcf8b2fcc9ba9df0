/*
 * Sets this screen's help title and text on the shared help dialog on every click, then shows it.
 */
package com.dalvivex.extranote;

import android.view.View;

final class SDcardListHelpListener
        implements android.view.View.OnClickListener
{

    final SDcardList sdcardList;

    SDcardListHelpListener(SDcardList list)
    {
        sdcardList = list;
    }

    @Override
    public final void onClick(View view)
    {
        sdcardList.helpDialog.setTitle(sdcardList.getString(R.string.helpad21));
        sdcardList.helpTextLabel.setText(sdcardList.getString(R.string.helpad22));
        sdcardList.helpDialog.show();
    }
}
