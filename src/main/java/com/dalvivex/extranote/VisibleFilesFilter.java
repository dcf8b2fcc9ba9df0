/*
 * Filename filter that rejects names starting with a dot and accepts every other name, whatever
 * the folder.
 */
package com.dalvivex.extranote;

import java.io.File;
import java.io.FilenameFilter;

final class VisibleFilesFilter implements FilenameFilter
{
	final DirContent dirContent;

	VisibleFilesFilter(DirContent dirContent)
	{
		this.dirContent = dirContent;
	}
	
	@Override
	public boolean accept(File dir, String name)
	{
		return !name.startsWith(".");
	}
}
