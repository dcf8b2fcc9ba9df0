package com.dalvivex.extranote;

import android.view.View;

/**
 * Opens the security dialog, then finishes the activity.
 */
final class OpenSecurityListener implements View.OnClickListener
{
	final DirContent dirContent;

	OpenSecurityListener(DirContent dirContent)
	{
		this.dirContent = dirContent;
	}
	
	@Override
	public void onClick(View v)
	{
		dirContent.openSecurityDialog();
		dirContent.finish();
	}
}
