/*
 * Unzips into DirContent's currentDir. The unzip dialog is dismissed only after unzipFile returns.
 */
package com.dalvivex.extranote;

import android.view.View;

/**
 * Unzips into currentDir, then closes the unzip dialog.
 */
final class ConfirmUnzipListener implements View.OnClickListener
{
	final DirContent dirContent;

	ConfirmUnzipListener(DirContent dirContent)
	{
		this.dirContent = dirContent;
	}
	
	@Override
	public void onClick(View v)
	{
		dirContent.unzipFile(dirContent.currentDir);
		dirContent.unzipDialog.dismiss();
	}
}
