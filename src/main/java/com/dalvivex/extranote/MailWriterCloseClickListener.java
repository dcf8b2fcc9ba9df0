/*
 * Abandons the message being written: cancelWriting runs first, then the writer finishes.
 */
package com.dalvivex.extranote;

import android.view.View;

final class MailWriterCloseClickListener implements android.view.View.OnClickListener
{
    final MailWriter writer;
    
    MailWriterCloseClickListener(MailWriter mailWriter)
    {
        writer = mailWriter;
    }

    public final void onClick(View clickedView)
    {
        writer.cancelWriting();
        writer.finish();
    }
}
