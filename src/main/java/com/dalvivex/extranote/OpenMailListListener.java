/*
 * Opens the mail list through DirContent, dismisses menuDialog, then finishes the DirContent
 * activity.
 */
package com.dalvivex.extranote;

import android.view.View;

final class OpenMailListListener implements View.OnClickListener
{
	final DirContent dirContent;

	OpenMailListListener(DirContent dirContent)
	{
		this.dirContent = dirContent;
	}
	
	@Override
	public void onClick(View v)
	{
		dirContent.openMailList();
		dirContent.menuDialog.dismiss();
		dirContent.finish();
	}
}
