/*
 * Closes the mail viewer, letting it prepare for closing through prepareClose before it finishes.
 */
package com.dalvivex.extranote;

import android.view.View;

final class MailViewerCloseClickListener implements android.view.View.OnClickListener
{
    final MailViewer viewer;
    
    MailViewerCloseClickListener(MailViewer mailViewer)
    {
        viewer = mailViewer;
    }

    public final void onClick(View clickedView)
    {
        viewer.prepareClose();
        viewer.finish();
    }
}
