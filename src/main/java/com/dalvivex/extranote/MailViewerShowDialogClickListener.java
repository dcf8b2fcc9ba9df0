/*
 * Opens the mail viewer's delete dialog; its confirm and dismiss buttons decide what happens next.
 */
package com.dalvivex.extranote;

import android.view.View;

final class MailViewerShowDialogClickListener implements android.view.View.OnClickListener
{
    final MailViewer viewer;
    
    MailViewerShowDialogClickListener(MailViewer mailViewer)
    {
        viewer = mailViewer;
    }

    public final void onClick(View clickedView)
    {
        viewer.deleteDialog.show();
    }
}
