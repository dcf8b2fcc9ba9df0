/*
 * Builds a text/plain ACTION_SEND intent with the note name as subject and AppUtils.noteText as
 * body, then opens the chooser.
 */
package com.dalvivex.extranote;

import android.content.Intent;
import android.view.View;

/**
 * "No" in the mail dialog: sends the note through the device's mail app instead of the
 * app's own mail list, then closes the dialog.
 */
final class NoteViewerMailNoListener implements View.OnClickListener {

	final NoteViewer viewer;

	NoteViewerMailNoListener(NoteViewer ref) {
		this.viewer = ref;
	}

	@Override
	public final void onClick(View v) {
		String title = AppUtils.currentFileName;
		// The cut is at the last ".txt" wherever it occurs. "list.txt" gives "list" and
		// "a.txt.bak" gives "a". A name without ".txt", or starting with it, stays whole.
		int ext = title.lastIndexOf(".txt");
		if (ext > 0) {
			title = title.substring(0, ext);
		}
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{AppUtils.recipientEmail});
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, title);
		emailIntent.putExtra(Intent.EXTRA_TEXT, AppUtils.noteText);
		emailIntent.setType("text/plain");
		viewer.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
		viewer.mailDialog.dismiss();
	}

}
