/*
 * View option of the DirContent decrypt dialog. The true flag asks showDecryptPasswordDialog for
 * view-only mode, and the decrypt dialog is dismissed after that request.
 */
package com.dalvivex.extranote;

import android.view.View;

/**
 * Asks for the password to view currentDir (viewOnly true), then closes the dialog.
 */
final class ViewDecryptedListener implements View.OnClickListener
{
	final DirContent dirContent;

	ViewDecryptedListener(DirContent dirContent)
	{
		this.dirContent = dirContent;
	}
	
	@Override
	public void onClick(View v)
	{
		DirContent.showDecryptPasswordDialog(dirContent, dirContent.currentDir, true);
		dirContent.decryptDialog.dismiss();
	}
}
