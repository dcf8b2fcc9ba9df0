/*
 * Moves the file list one folder up from DirContent.currentDir. At AppUtils.notesDir, compared by
 * path string, it reloads that folder and shows the noback message instead of going higher.
 */
package com.dalvivex.extranote;

import android.view.View;

final class NavigateUpListener implements View.OnClickListener
{
	final DirContent dirContent;

	NavigateUpListener(DirContent dirContent)
	{
		this.dirContent = dirContent;
	}
	
	@Override
	public void onClick(View v)
	{
		if (dirContent.currentDir.getPath().equals(AppUtils.notesDir.getPath()))
		{
			dirContent.loadDirectory(AppUtils.notesDir);
			AppUtils.showToast(dirContent, dirContent.getString(R.string.noback));
		}
		else
		{
			dirContent.currentDir = dirContent.currentDir.getParentFile();
			dirContent.loadDirectory(dirContent.currentDir);
		}
	}
}
