/*
 * Click handler that only dismisses DirContent's newFolderDialog, so no folder is created.
 */
package com.dalvivex.extranote;

import android.view.View;

final class DismissFolderDialogListener implements View.OnClickListener
{
	final DirContent dirContent;

	DismissFolderDialogListener(DirContent dirContent)
	{
		this.dirContent = dirContent;
	}
	
	@Override
	public void onClick(View v)
	{
		dirContent.newFolderDialog.dismiss();
	}
}
