package com.dalvivex.extranote;

import android.view.View;

/**
 * Closes only the exit dialog. The activity keeps running afterwards.
 */
final class DismissSecondaryListener implements View.OnClickListener
{
	final DirContent dirContent;

	DismissSecondaryListener(DirContent dirContent)
	{
		this.dirContent = dirContent;
	}
	
	@Override
	public void onClick(View v)
	{
		dirContent.exitDialog.dismiss();
	}
}
