/*
 * On click, clears the shared AppUtils.confirmExit flag and then finishes the DirContent activity
 * it was given.
 */
package com.dalvivex.extranote;

import android.view.View;

final class ClearFlagAndExitListener implements View.OnClickListener
{
	final DirContent dirContent;

	ClearFlagAndExitListener(DirContent dirContent)
	{
		this.dirContent = dirContent;
	}
	
	@Override
	public void onClick(View v)
	{
		AppUtils.confirmExit = false;
		dirContent.finish();
	}
}
