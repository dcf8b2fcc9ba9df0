/*
 * Click handler that only dismisses DirContent's unzipDialog, so nothing is extracted.
 */
package com.dalvivex.extranote;

import android.view.View;

final class DismissUnzipDialogListener implements View.OnClickListener
{
	final DirContent dirContent;

	DismissUnzipDialogListener(DirContent dirContent)
	{
		this.dirContent = dirContent;
	}
	
	@Override
	public void onClick(View v)
	{
		dirContent.unzipDialog.dismiss();
	}
}
