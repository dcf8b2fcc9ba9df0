/*
 * Click handler that only dismisses DirContent's deleteDialog, so nothing is deleted.
 */
package com.dalvivex.extranote;

import android.view.View;

final class DismissDeleteDialogListener implements View.OnClickListener
{
	final DirContent dirContent;

	DismissDeleteDialogListener(DirContent dirContent)
	{
		this.dirContent = dirContent;
	}
	
	@Override
	public void onClick(View v)
	{
		dirContent.deleteDialog.dismiss();
	}
}
