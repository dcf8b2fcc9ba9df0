/*
 * Finishes the mail list, running its done action first unless AppUtils.exitRequested is set. In
 * that case the flag is cleared instead, so it only skips one done action.
 */
package com.dalvivex.extranote;

import android.view.View;

final class MailListDoneClickListener implements android.view.View.OnClickListener
{
    final MailList list;
    
    MailListDoneClickListener(MailList mailList)
    {
        list = mailList;
    }

    public final void onClick(View clickedView)
    {
        if (!AppUtils.exitRequested) {
            list.runDoneAction();
        } else {
            AppUtils.exitRequested = false;
        }
        
        list.finish();
    }
}
