/*
 * Deletes the selected file or folder through shell rm commands, then removes its database
 * records: the priority row matching its name and parent path and, for a folder, the entries under
 * that folder through deleteFolder. It then reloads currentNotesDir and dismisses deleteDialog.
 */
package com.dalvivex.extranote;

import android.view.View;

final class DeleteFileListener implements View.OnClickListener
{
	final DirContent dirContent;

	DeleteFileListener(DirContent dirContent)
	{
		this.dirContent = dirContent;
	}
	
	@Override
	public void onClick(View v)
	{
		boolean isFolder = false;
		if (dirContent.selectedFile.isDirectory())
		{
			isFolder = true;
			dirContent.selectedPath = dirContent.selectedFile.getPath();
			dirContent.selectedPath = AppUtils.escapeShellChars(dirContent.selectedPath);
			// Folders use rm -r so their contents are removed as well; the path is escaped first
			// because it is placed into a command string.
			dirContent.shellRunner.shell.execute("rm -r " + dirContent.selectedPath);
		}
		else
		{
			isFolder = false;
			dirContent.selectedPath = dirContent.selectedFile.getPath();
			dirContent.selectedPath = AppUtils.escapeShellChars(dirContent.selectedPath);
			dirContent.shellRunner.shell.execute("rm " + dirContent.selectedPath);
		}
		String fileName = dirContent.selectedFile.getName();
		String parentPath = dirContent.selectedFile.getPath();
		// Parent path is the text before the last slash: for /notes/work/a.txt it is /notes/work.
		parentPath = parentPath.substring(0, parentPath.lastIndexOf("/"));
		dirContent.noteDb.open();
		dirContent.priorityCursor = dirContent.noteDb.queryPriority(fileName, parentPath);
		if (dirContent.priorityCursor != null)
		{
			long index = -1;
			int count = dirContent.priorityCursor.getCount();
			if (count > 0)
			{
				index = dirContent.priorityCursor.getLong(dirContent.priorityCursor.getColumnIndexOrThrow("_id"));
				// Only the first matching row is deleted, even when count is greater than one.
				dirContent.noteDb.deletePriority(index);
			}
			if (isFolder)
				dirContent.noteDb.deleteFolder(parentPath + "/" + fileName);
			if (dirContent.priorityCursor != null)
				dirContent.priorityCursor.close();
			// The notification with notificationId is cancelled only when exactly one row
			// matched.
			if (count == 1)
				dirContent.notificationManager.cancel(dirContent.notificationId);
		}
		if (dirContent.priorityCursor != null)
			dirContent.priorityCursor.close();
		dirContent.noteDb.close();
		dirContent.loadDirectory(AppUtils.currentNotesDir);
		dirContent.deleteDialog.dismiss();
	}
}
