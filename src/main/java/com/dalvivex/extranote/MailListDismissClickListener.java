/*
 * Closes the mail list's dialog; the list stays open.
 */
package com.dalvivex.extranote;

import android.view.View;

final class MailListDismissClickListener implements android.view.View.OnClickListener
{
    final MailList list;
    
    MailListDismissClickListener(MailList mailList)
    {
        list = mailList;
    }

    public final void onClick(View clickedView)
    {
        list.listDialog.dismiss();
    }
}
