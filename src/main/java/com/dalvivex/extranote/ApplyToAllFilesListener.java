package com.dalvivex.extranote;

import android.view.View;

/**
 * Runs executeDecrypt on currentDir with true, then closes the dialog.
 */
final class ApplyToAllFilesListener implements View.OnClickListener
{
	final DirContent dirContent;

	ApplyToAllFilesListener(DirContent dirContent)
	{
		this.dirContent = dirContent;
	}
	
	@Override
	public void onClick(View v)
	{
		dirContent.executeDecrypt(dirContent.currentDir, true);
		dirContent.decryptDialog.dismiss();
	}
}
