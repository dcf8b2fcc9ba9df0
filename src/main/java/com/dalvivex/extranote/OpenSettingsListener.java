/*
 * Opens settings through DirContent and finishes the activity without dismissing menuDialog.
 */
package com.dalvivex.extranote;

import android.view.View;

final class OpenSettingsListener implements View.OnClickListener
{
	final DirContent dirContent;

	OpenSettingsListener(DirContent dirContent)
	{
		this.dirContent = dirContent;
	}
	
	@Override
	public void onClick(View v) {
		dirContent.openSettings();
		dirContent.finish();
	}
}
