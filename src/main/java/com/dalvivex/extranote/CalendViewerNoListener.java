/*
 * The recipient is AppUtils.recipientEmail, the address MailList.sendTo records each time it
 * sends. The subject is the viewer's fileName and the body is noteText as plain text, offered
 * through a chooser. Unlike the mail listener, this handler leaves the viewer open.
 */
package com.dalvivex.extranote;

import android.content.Intent;
import android.view.View;

/**
 * "No" in the mail dialog: sends the day note through the device's mail app instead of the
 * app's own mail list, then closes the dialog.
 */
final class CalendViewerNoListener implements View.OnClickListener {
    final CalendViewer viewer;

    CalendViewerNoListener(CalendViewer calendViewer) {
        this.viewer = calendViewer;
    }

    @Override
    public final void onClick(View v) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{AppUtils.recipientEmail});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, this.viewer.fileName);
        emailIntent.putExtra(Intent.EXTRA_TEXT, this.viewer.noteText);
        emailIntent.setType("text/plain");
        this.viewer.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        this.viewer.mailDialog.dismiss();
    }
}
