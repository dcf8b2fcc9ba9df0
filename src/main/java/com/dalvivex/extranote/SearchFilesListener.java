/*
 * Searches the whole notes tree for the text in searchField and lists the hits. collectMatches
 * walks down from notesDir, filling matchedList and counting in matchCount; the hits are copied
 * into a filteredFiles array of exactly that size and shown through a new FileListAdapter, or a
 * filenot toast appears when there are none.
 */
package com.dalvivex.extranote;

import android.view.View;

import java.io.File;

final class SearchFilesListener implements View.OnClickListener
{
	final DirContent dirContent;

	SearchFilesListener(DirContent dirContent)
	{
		this.dirContent = dirContent;
	}
	
	@Override
	public void onClick(View v)
	{
		dirContent.matchedList = new File[10000];
		dirContent.filteredFiles = null;
		DirContent.resetMatchCount(dirContent);
		dirContent.searchText = dirContent.searchField.getText().toString().trim();
		dirContent.collectMatches(AppUtils.notesDir);
		dirContent.searchDialog.dismiss();
		if (dirContent.matchCount > 0)
		{
			dirContent.filteredFiles = new File[dirContent.matchCount];
			for (int count = 0; count < dirContent.matchCount; count++)
				dirContent.filteredFiles[count] = dirContent.matchedList[count];
			if (dirContent.listAdapter != null)
				dirContent.listAdapter = null;
			dirContent.listAdapter = new FileListAdapter(dirContent);
			dirContent.setListAdapter(dirContent.listAdapter);
		}
		else
			AppUtils.showToast(dirContent, dirContent.getString(R.string.filenot));
	}
}
