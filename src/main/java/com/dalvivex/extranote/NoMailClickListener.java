/*
 * Builds an ACTION_SEND intent for the current image file from the shared AppUtils fields (file
 * name, notes folder and recipient), then hands it to a chooser.
 */
package com.dalvivex.extranote;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * "No" in the mail dialog: sends the shown image through the device's mail app instead of the
 * app's own mail list, then closes the dialog.
 */
final class NoMailClickListener implements View.OnClickListener {

	final Activity viewer;
	final Dialog mailDialog;

	NoMailClickListener(Activity paintViewer, Dialog mailDialog) {
		this.viewer = paintViewer;
		this.mailDialog = mailDialog;
	}

	@Override
	public void onClick(View v) {
		String name = AppUtils.currentFileName;
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{AppUtils.recipientEmail});
		// The subject is the file name without its last extension. "sketch.png" gives "sketch". A
		// name with no dot after index 0, like "sketch" or ".png", stays whole.
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, name.lastIndexOf(".") > 0 ? name.substring(0, name.lastIndexOf(".")) : name);
		emailIntent.setType("image/*");
		emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + AppUtils.currentNotesDir.getPath() + "/" + name));
		viewer.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
		mailDialog.dismiss();
	}

}
