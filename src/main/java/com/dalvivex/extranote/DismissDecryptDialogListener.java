/*
 * Click handler that only dismisses DirContent's decryptDialog, leaving the selected file
 * unchanged.
 */
package com.dalvivex.extranote;

import android.view.View;

final class DismissDecryptDialogListener implements View.OnClickListener
{
	final DirContent dirContent;

	DismissDecryptDialogListener(DirContent dirContent)
	{
		this.dirContent = dirContent;
	}
	
	@Override
	public void onClick(View v)
	{
		dirContent.decryptDialog.dismiss();
	}
}
