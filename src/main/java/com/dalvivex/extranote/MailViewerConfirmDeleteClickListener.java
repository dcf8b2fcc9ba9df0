/*
 * Confirms a mail delete: it removes the file currentFileName + ".txt" from emailDir, drops the
 * item from the viewer's list, closes the dialog and finishes the viewer, in that order.
 */
package com.dalvivex.extranote;

import android.view.View;

import java.io.File;

final class MailViewerConfirmDeleteClickListener implements android.view.View.OnClickListener
{
    final MailViewer viewer;
    
    MailViewerConfirmDeleteClickListener(MailViewer mailViewer)
    {
        viewer = mailViewer;
    }

    public final void onClick(View clickedView)
    {
        // The name comes from the shared AppUtils.currentFileName, so it must still hold this
        // mail's name when the click happens.
        File mailFile = new File(AppUtils.emailDir, AppUtils.currentFileName + ".txt");
        mailFile.delete();
        viewer.removeItemFromList();
        viewer.deleteDialog.dismiss();
        viewer.finish();
    }
}
