/*
 * Creates a subfolder of DirContent.currentDir named by the sanitized text in dirNameField, then
 * reloads that folder. An existing name shows the otherfolder message; an empty name after
 * sanitizing shows the dirtitle message and leaves the dialog open.
 */
package com.dalvivex.extranote;

import android.view.View;

import java.io.File;

final class CreateFolderListener implements View.OnClickListener
{
	final DirContent dirContent;

	CreateFolderListener(DirContent dirContent)
	{
		this.dirContent = dirContent;
	}
	
	@Override
	public void onClick(View v)
	{
		String fileName = AppUtils.sanitizeFileName(dirContent.dirNameField.getText().toString());
		if (fileName.length() > 0)
		{
			File newFolder = new File(dirContent.currentDir + "/" + fileName);
			if (!newFolder.exists())
			{
				try
				{
					newFolder.mkdir();
					dirContent.loadDirectory(dirContent.currentDir);
				}
				catch(Exception e)
				{
					AppUtils.showToast(dirContent, "Cannot access file");
					dirContent.loadDirectory(AppUtils.notesDir);
				}
			}
			else
				AppUtils.showToast(dirContent, dirContent.getString(R.string.otherfolder));
			dirContent.newFolderDialog.dismiss();
		}
		else
			AppUtils.showToast(dirContent, dirContent.getString(R.string.dirtitle));
	}
}
