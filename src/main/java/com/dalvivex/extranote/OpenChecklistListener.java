/*
 * Starts a new checklist through the static DirContent.openNewCheckList, dismisses menuDialog,
 * then finishes the activity.
 */
package com.dalvivex.extranote;

import android.view.View;

final class OpenChecklistListener implements View.OnClickListener
{
	final DirContent dirContent;

	OpenChecklistListener(DirContent dirContent)
	{
		this.dirContent = dirContent;
	}
	
	@Override
	public void onClick(View v)
	{
		DirContent.openNewCheckList(dirContent);
		dirContent.menuDialog.dismiss();
		dirContent.finish();
	}
}
