/*
 * Cancels the mail viewer's delete dialog without deleting anything.
 */
package com.dalvivex.extranote;

import android.view.View;

final class MailViewerDismissClickListener implements android.view.View.OnClickListener
{
    final MailViewer viewer;
    
    MailViewerDismissClickListener(MailViewer mailViewer)
    {
        viewer = mailViewer;
    }

    public final void onClick(View clickedView)
    {
        viewer.deleteDialog.dismiss();
    }
}
