/*
 * Opens the calendar through DirContent, dismisses menuDialog, then finishes the DirContent
 * activity.
 */
package com.dalvivex.extranote;

import android.view.View;

final class OpenCalendarListener implements View.OnClickListener
{
	final DirContent dirContent;

	OpenCalendarListener(DirContent dirContent)
	{
		this.dirContent = dirContent;
	}
	
	@Override
	public void onClick(View v)
	{
		dirContent.openCalendar();
		dirContent.menuDialog.dismiss();
		dirContent.finish();
	}
}
