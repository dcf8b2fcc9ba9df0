/*
 * Passes currentDir and false to the static DirContent.showDecryptPasswordDialog. decryptDialog is
 * dismissed only after that call returns.
 */
package com.dalvivex.extranote;

import android.view.View;

/**
 * Same call on currentDir with false, then closes the dialog.
 */
final class DecryptFileListener implements View.OnClickListener
{
	final DirContent dirContent;

	DecryptFileListener(DirContent dirContent)
	{
		this.dirContent = dirContent;
	}
	
	@Override
	public void onClick(View v)
	{
		DirContent.showDecryptPasswordDialog(dirContent, dirContent.currentDir, false);
		dirContent.decryptDialog.dismiss();
	}
}
