/*
 * Click handler that only dismisses DirContent's renameDialog, so nothing is renamed.
 */
package com.dalvivex.extranote;

import android.view.View;

final class DismissRenameDialogListener implements View.OnClickListener
{
	final DirContent dirContent;

	DismissRenameDialogListener(DirContent dirContent)
	{
		this.dirContent = dirContent;
	}
	
	@Override
	public void onClick(View v)
	{
		dirContent.renameDialog.dismiss();
	}
}
