/*
 * Leaves the mail list by opening the mail writer and then finishing the list.
 */
package com.dalvivex.extranote;

import android.view.View;

final class MailListCloseClickListener implements android.view.View.OnClickListener
{
    final MailList list;
    
    MailListCloseClickListener(MailList mailList)
    {
        list = mailList;
    }

    public final void onClick(View clickedView)
    {
        list.openMailWriter();
        list.finish();
    }
}
