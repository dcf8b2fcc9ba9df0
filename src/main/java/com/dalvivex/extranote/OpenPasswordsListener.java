package com.dalvivex.extranote;

import android.view.View;

/**
 * Opens the password safe, then finishes the activity without dismissing the menu.
 */
final class OpenPasswordsListener implements View.OnClickListener
{
	final DirContent dirContent;

	OpenPasswordsListener(DirContent dirContent)
	{
		this.dirContent = dirContent;
	}
	
	@Override
	public void onClick(View v)
	{
		dirContent.openSafe();
		dirContent.finish();		
	}
}
