package com.dalvivex.extranote;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.ArrayList;

/**
 * Click listener to share photos via email in GalleryView
 */
final class GalleryShareListener implements View.OnClickListener {
	final GalleryView galleryView;
	GalleryShareListener(GalleryView view) {
		galleryView = view;
	}
	@Override
	public final void onClick(View v) {
	//email photos intent:
    	Intent intent = new Intent("android.intent.action.SEND_MULTIPLE");
	    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{AppUtils.recipientEmail});
	    intent.putExtra(Intent.EXTRA_SUBJECT, galleryView.getString(R.string.photo));
	    intent.putExtra(Intent.EXTRA_TEXT, galleryView.getString(R.string.fromfone));
	    intent.setType("image/*");
	    ArrayList<Uri> uris = new ArrayList<Uri>();
	    // The first imageCount names in AppUtils.fileNames are resolved against currentNotesDir;
	    // an imageCount of 0 attaches nothing.
	    for (int i = 0; i < galleryView.imageCount; i++) {
	    	String pathToAttachment = AppUtils.currentNotesDir+"/"+AppUtils.fileNames[i];
	    	Uri u	= Uri.parse("file://" + pathToAttachment);
	    	uris.add(u);
	    }
	    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
	    galleryView.startActivity(Intent.createChooser(intent, "Send mail..."));
	    galleryView.mailDialog.dismiss();
	    galleryView.openSdCardList();
	    galleryView.finish();
	}
}
