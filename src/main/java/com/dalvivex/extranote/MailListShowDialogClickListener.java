/*
 * Opens the mail list's dialog, the same one MailListDismissClickListener closes.
 */
package com.dalvivex.extranote;

import android.view.View;

final class MailListShowDialogClickListener implements android.view.View.OnClickListener
{
    final MailList list;
    
    MailListShowDialogClickListener(MailList mailList)
    {
        list = mailList;
    }

    public final void onClick(View clickedView)
    {
        list.listDialog.show();
    }
}
