/*
 * Checks the name typed for a mail and starts sending it. The raw input is trimmed and cleaned
 * with sanitizeFileName, then stored in the static MailWriter.mailName.
 */
package com.dalvivex.extranote;

import android.view.View;

final class MailWriterSendClickListener implements android.view.View.OnClickListener
{
    final MailWriter writer;
    
    MailWriterSendClickListener(MailWriter mailWriter)
    {
        writer = mailWriter;
    }

    public final void onClick(View clickedView)
    {
        MailWriter.mailName = writer.inputField.getText().toString();
        MailWriter.mailName = MailWriter.mailName.trim();
        MailWriter.mailName = AppUtils.sanitizeFileName(MailWriter.mailName);
        // A name made only of dots or removed characters, such as "..:", ends up empty and gets
        // the enter-name toast instead of being sent.
        if (MailWriter.mailName.length() > 0)
        {
            writer.sendMail();
        } else
        {
            AppUtils.showToast(writer, writer.getString(R.string.entername));
        }
    }
}
