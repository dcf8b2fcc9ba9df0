/*
 * Click handler that only dismisses DirContent's searchDialog, so no search runs.
 */
package com.dalvivex.extranote;

import android.view.View;

final class DismissSearchDialogListener implements View.OnClickListener
{
	final DirContent dirContent;

	DismissSearchDialogListener(DirContent dirContent)
	{
		this.dirContent = dirContent;
	}
	
	@Override
	public void onClick(View v)
	{
		dirContent.searchDialog.dismiss();
	}
}
