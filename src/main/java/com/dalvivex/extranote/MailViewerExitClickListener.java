/*
 * Leaves the mail viewer by calling exitViewer and then finishing the activity.
 */
package com.dalvivex.extranote;

import android.view.View;

final class MailViewerExitClickListener implements android.view.View.OnClickListener
{
    final MailViewer viewer;
    
    MailViewerExitClickListener(MailViewer mailViewer)
    {
        viewer = mailViewer;
    }

    public final void onClick(View clickedView)
    {
        viewer.exitViewer();
        viewer.finish();
    }
}
