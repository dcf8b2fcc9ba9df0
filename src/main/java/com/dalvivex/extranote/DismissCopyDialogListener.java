/*
 * Click handler that only dismisses DirContent's copyDialog, leaving all files unchanged.
 */
package com.dalvivex.extranote;

import android.view.View;

final class DismissCopyDialogListener implements View.OnClickListener
{
	final DirContent dirContent;

	DismissCopyDialogListener(DirContent dirContent)
	{
		this.dirContent = dirContent;
	}
	
	@Override
	public void onClick(View v)
	{
		dirContent.copyDialog.dismiss();
	}
}
