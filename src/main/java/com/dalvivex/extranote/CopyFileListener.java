package com.dalvivex.extranote;

import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * Copies a file within currentNotesDir, or a folder recursively beside itself, under the typed
 * name.
 */
final class CopyFileListener implements View.OnClickListener
{
	final DirContent dirContent;

	CopyFileListener(DirContent dirContent)
	{
		this.dirContent = dirContent;
	}
	
	@Override
	public void onClick(View v)
	{
		String extension = "";
	
		if (dirContent.selectedFile.isFile())
		{
			int period = dirContent.selectedFile.getName().lastIndexOf(".");
			if (period > 0)
				extension = dirContent.selectedFile.getName().substring(period);
			try
			{
				String oldName = dirContent.selectedFile.getName();
				if (oldName.endsWith(".png"))
					oldName = AppGlobals.sanitizeStrictName(oldName);
				else
					oldName = AppGlobals.sanitizeFileName(oldName);
				String checklistFilename = "";
				boolean isChecklist = false;
				if (oldName.endsWith(".chk.txt"))
				{
					isChecklist = true;
					checklistFilename = dirContent.copyNameField.getText().toString().trim() + ".chk.txt"; 
				}
				String newName = AppGlobals.sanitizeFileName(!isChecklist? dirContent.copyNameField.getText().toString().trim()
						+ extension : checklistFilename);
				try
				{
					// The source path is built from the sanitized old name, not from
					// selectedFile's own path.
					FileChannel source = new FileInputStream(AppGlobals.currentNotesDir.getPath() + "/" + oldName).getChannel();
					FileChannel destination = new FileOutputStream(AppGlobals.currentNotesDir.getPath() + "/" + newName).getChannel();
					// Copies from position 0 to the end. FileOutputStream truncates an existing
					// target, which is then overwritten.
					destination.transferFrom(source, 0, source.size());
					source.close();
					destination.close();
					dirContent.loadDirectory(AppGlobals.currentNotesDir);
					dirContent.copyDialog.dismiss();
				}
				catch(IOException e)
				{
					AppGlobals.showToast(dirContent, "Cannot access file");
					dirContent.loadDirectory(AppGlobals.notesDir);
					dirContent.copyDialog.dismiss();
				}
			}
			catch(Exception e)
			{
				AppGlobals.showToast(dirContent, "Cannot access file");
				dirContent.loadDirectory(AppGlobals.notesDir);
				dirContent.copyDialog.dismiss();
			}
		}
		else
		{
			// Folders take the typed name as is, with no extension added.
			String newName = AppGlobals.sanitizeFileName(dirContent.copyNameField.getText().toString().trim());
			File newFile = new File(dirContent.selectedFile.getParent() + "/" + newName);
			try
			{
				dirContent.copyRecursive(dirContent.selectedFile, newFile);
			}
			catch(Exception e)
			{
				AppGlobals.showToast(dirContent, "Cannot access file");
				dirContent.loadDirectory(AppGlobals.notesDir);
				dirContent.copyDialog.dismiss();
			}
		}
		// Runs after every branch, including after a handler has already reloaded notesDir. The
		// listing therefore ends on currentNotesDir.
		dirContent.loadDirectory(AppGlobals.currentNotesDir);
		dirContent.copyDialog.dismiss();
	}
}
