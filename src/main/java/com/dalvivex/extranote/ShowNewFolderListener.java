package com.dalvivex.extranote;

import android.view.View;

/**
 * Clears the folder name field and shows newFolderDialog, so each opening starts with an empty
 * name.
 */
final class ShowNewFolderListener implements View.OnClickListener
{
	final DirContent dirContent;

	ShowNewFolderListener(DirContent dirContent)
	{
		this.dirContent = dirContent;
	}
	
	@Override
	public void onClick(View v)
	{
		dirContent.dirNameField.setText("");
		dirContent.newFolderDialog.show();
	}
}
