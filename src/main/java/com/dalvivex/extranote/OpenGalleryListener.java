/*
 * Menu click handler for DirContent. It passes the activity to the static openGallery, then
 * dismisses its menuDialog and finishes it.
 */
package com.dalvivex.extranote;

import android.view.View;

/**
 * Opens the gallery first, then closes the menu and the activity.
 */
final class OpenGalleryListener implements View.OnClickListener
{
	final DirContent dirContent;

	OpenGalleryListener(DirContent dirContent)
	{
		this.dirContent = dirContent;
	}
	
	@Override
	public void onClick(View v) {
		DirContent.openGallery(dirContent);
		dirContent.menuDialog.dismiss();
		dirContent.finish();
	}

}
