/*
 * Renames the selected file or folder to the text in renameField, placing it in
 * AppUtils.currentNotesDir. Files keep their old extension and checklists keep .chk.txt, as in
 * copying. When the target name is free it renames on disk, updates the matching priority row's
 * title and, for folders, the stored folder paths, then dismisses the dialog and reloads; a taken
 * name shows the othernote message and keeps the dialog open. Any exception shows a toast and
 * reloads the root notes folder.
 */
package com.dalvivex.extranote;

import android.view.View;

import java.io.File;

final class RenameFileListener implements View.OnClickListener
{
	final DirContent dirContent;

	RenameFileListener(DirContent dirContent)
	{
		this.dirContent = dirContent;
	}
	
	@Override
	public void onClick(View v)
	{
		long index = -1;
		String extension = "";
		
		boolean isFolder = false;
		// Anything that is not a regular file, including a path that no longer exists, is handled
		// as a folder.
		if (dirContent.selectedFile.isFile())
		{
			int period = dirContent.selectedFile.getName().lastIndexOf(".");
			if (period > 0)
				extension = dirContent.selectedFile.getName().substring(period);
			try
			{
				isFolder = false;
			}
			catch(Exception e)
			{
				AppUtils.showToast(dirContent, "Cannot access file");
				dirContent.loadDirectory(AppUtils.notesDir);
				return;
			}
		}
		else
		{
			try
			{
				isFolder = true;
			}
			catch(Exception e)
			{
				AppUtils.showToast(dirContent, "Cannot access file");
				dirContent.loadDirectory(AppUtils.notesDir);
				return;
			}
		}
		try
		{
			String oldName = dirContent.selectedFile.getName();
			if (oldName.endsWith(".png"))
				oldName = AppUtils.sanitizeStrictName(oldName);
			else
				oldName = AppUtils.sanitizeFileName(oldName);
			String checklistFilename = "";
			boolean isChecklist = false;
			if (oldName.endsWith(".chk.txt"))
			{
				isChecklist = true;
				checklistFilename = dirContent.renameField.getText().toString().trim() + ".chk.txt"; 
			}
			String newName = AppUtils.sanitizeFileName(!isChecklist? dirContent.renameField.getText().toString().trim()
					+ extension : checklistFilename);
			// The target is built under currentNotesDir, not under selectedFile's parent.
			File newFile = new File(AppUtils.currentNotesDir, newName);
			if (!newFile.exists())
			{	
				// A refused rename leaves the file, its name and its rows as they were
				if (!dirContent.selectedFile.renameTo(newFile))
					throw new java.io.IOException("Cannot rename " + dirContent.selectedFile.getName());
				newFile.createNewFile();
				dirContent.noteDb.open();
				// selectedFile still holds the old path after renameTo, since a File object never
				// changes, so this lookup and renameFolder use the old name and path.
				dirContent.priorityCursor = dirContent.noteDb.queryPriority(dirContent.selectedFile.getName(), AppUtils.currentNotesDir.getPath());
				if (dirContent.priorityCursor != null)
				{
					if (dirContent.priorityCursor.getCount() > 0)
					{
						index = dirContent.priorityCursor.getLong(dirContent.priorityCursor.getColumnIndexOrThrow("_id"));
						// Only the first matching row gets the new title.
						dirContent.noteDb.updateTitle(index, newName);
					}
					if (isFolder)
						dirContent.noteDb.renameFolder(dirContent.selectedFile.getPath(),
							dirContent.selectedFile.getParent() + "/" + newName);
				}
				dirContent.noteDb.close();
				if (dirContent.priorityCursor != null)
					dirContent.priorityCursor.close();
				dirContent.renameDialog.dismiss();
				dirContent.loadDirectory(AppUtils.currentNotesDir);
			}
			else
				AppUtils.showToast(dirContent, dirContent.getString(R.string.othernote));
		}
		catch(Exception e)
		{
			AppUtils.showToast(dirContent, "Cannot access file");
			dirContent.loadDirectory(AppUtils.notesDir);
			return;
		}
	}
}
