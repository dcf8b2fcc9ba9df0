/*
 * Copies the file or folder selected in DirContent to the name typed in copyNameField. A file
 * keeps its old extension, or the .chk.txt double suffix for checklists, and is copied inside
 * currentNotesDir through FileChannel.transferFrom; a folder goes to DirContent.copyRecursive
 * beside the original. A failure shows a toast and reloads the root notes folder, and every path
 * then reloads currentNotesDir and dismisses copyDialog.
 */
package com.dalvivex.extranote;

import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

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
			// period > 0 skips names without a dot and names whose only dot is first, such as
			// .hidden, which get no extension. For notes.txt, extension is .txt.
			int period = dirContent.selectedFile.getName().lastIndexOf(".");
			if (period > 0)
				extension = dirContent.selectedFile.getName().substring(period);
			try
			{
				String oldName = dirContent.selectedFile.getName();
				if (oldName.endsWith(".png"))
					oldName = AppUtils.sanitizeStrictName(oldName);
				else
					oldName = AppUtils.sanitizeFileName(oldName);
				String checklistFilename = "";
				boolean isChecklist = false;
				// For list.chk.txt lastIndexOf yields only .txt, so here the full .chk.txt is
				// appended to the typed name instead.
				if (oldName.endsWith(".chk.txt"))
				{
					isChecklist = true;
					checklistFilename = dirContent.copyNameField.getText().toString().trim() + ".chk.txt"; 
				}
				String newName = AppUtils.sanitizeFileName(!isChecklist? dirContent.copyNameField.getText().toString().trim()
						+ extension : checklistFilename);
				// The source path is built from the sanitized old name, not from selectedFile's
				// own path. Both channels close when the try ends, also on a failure.
				try (FileChannel source = new FileInputStream(AppUtils.currentNotesDir.getPath() + "/" + oldName).getChannel();
					FileChannel destination = new FileOutputStream(AppUtils.currentNotesDir.getPath() + "/" + newName).getChannel())
				{
					// Copies source.size() bytes into the destination starting at position 0.
					destination.transferFrom(source, 0, source.size());
					dirContent.loadDirectory(AppUtils.currentNotesDir);
					dirContent.copyDialog.dismiss();
				}
				catch(IOException e)
				{
					// A failed open or copy reloads the root notes folder rather than the current
					// one.
					AppUtils.showToast(dirContent, "Cannot access file");
					dirContent.loadDirectory(AppUtils.notesDir);
					dirContent.copyDialog.dismiss();
				}
			}
			catch(Exception e)
			{
				AppUtils.showToast(dirContent, "Cannot access file");
				dirContent.loadDirectory(AppUtils.notesDir);
				dirContent.copyDialog.dismiss();
			}
		}
		else
		{
			// Folders get no extension, and the copy goes into selectedFile's parent rather than
			// currentNotesDir.
			String newName = AppUtils.sanitizeFileName(dirContent.copyNameField.getText().toString().trim());
			File newFile = new File(dirContent.selectedFile.getParent() + "/" + newName);
			try
			{
				dirContent.copyRecursive(dirContent.selectedFile, newFile);
			}
			catch(Exception e)
			{
				AppUtils.showToast(dirContent, "Cannot access file");
				dirContent.loadDirectory(AppUtils.notesDir);
				dirContent.copyDialog.dismiss();
			}
		}
		// Reached after success and failure alike, so the list always ends on currentNotesDir.
		dirContent.loadDirectory(AppUtils.currentNotesDir);
		dirContent.copyDialog.dismiss();
	}
}
