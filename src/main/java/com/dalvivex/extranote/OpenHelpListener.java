/*
 * Opens help through DirContent, dismisses menuDialog, then finishes the DirContent activity.
 */
package com.dalvivex.extranote;

import android.view.View;

final class OpenHelpListener implements View.OnClickListener
{
	final DirContent dirContent;

	OpenHelpListener(DirContent dirContent)
	{
		this.dirContent = dirContent;
	}
	
	@Override
	public void onClick(View v) {
		dirContent.openHelp();
		dirContent.menuDialog.dismiss();
		dirContent.finish();
	}
}
