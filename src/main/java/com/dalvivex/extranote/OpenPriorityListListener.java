/*
 * Opens the priority list through DirContent, dismisses menuDialog, then finishes the DirContent
 * activity.
 */
package com.dalvivex.extranote;

import android.view.View;

final class OpenPriorityListListener implements View.OnClickListener
{
	final DirContent dirContent;

	OpenPriorityListListener(DirContent dirContent)
	{
		this.dirContent = dirContent;
	}
	
	@Override
	public void onClick(View v)
	{
		dirContent.openPriorityList();
		dirContent.menuDialog.dismiss();
		dirContent.finish();
	}
}
