/*
 * Click handler that passes the DirContent activity to the static openSdcardList and then finishes
 * it. Unlike the gallery handler, it dismisses no menu.
 */
package com.dalvivex.extranote;

import android.view.View;

/**
 * Opens the SD-card list to import into the current folder, then finishes the activity.
 */
final class OpenSdcardListListener implements View.OnClickListener
{
	final DirContent dirContent;

	OpenSdcardListListener(DirContent dirContent)
	{
		this.dirContent = dirContent;
	}
	
	@Override
	public void onClick(View v)
	{
		DirContent.openSdcardList(dirContent);
		dirContent.finish();
	}
}
