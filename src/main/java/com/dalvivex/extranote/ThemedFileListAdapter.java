/*
 * Binds each entry of DirContent.filteredFiles to a single-line dir_onerow row. The row shows only
 * the title and a background colour chosen from the name's suffix, with no icons or date. The
 * row's name and title are written into DirContent fields, which therefore hold only the last row
 * drawn.
 */
package com.dalvivex.extranote;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Custom adapter for the single-line file list in DirContent
 */
final class ThemedFileListAdapter extends ArrayAdapter {
	private TextView titleView;
	final DirContent dirContent;
	ThemedFileListAdapter(DirContent content) {
		super(content, R.layout.dir_onerow, content.filteredFiles);
		dirContent = content;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) dirContent.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.dir_onerow, null);
		}
		titleView = (TextView) view.findViewById(R.id.title); //file name
		//strip all but the filename
		String fullName = dirContent.filteredFiles[position].toString();			
		// nameStart and dotIndex on DirContent serve as scratch indexes here and are
		// overwritten for every row.
		dirContent.nameStart = fullName.lastIndexOf("/") + 1;
		// The name is cut from File.toString() after the last '/', and the title drops the last
		// extension: '/notes/b.chk.txt' gives lastName 'b.chk.txt' and lastTitle 'b.chk'.
		dirContent.lastName = fullName.substring(dirContent.nameStart);
		dirContent.lastTitle = fullName.substring(dirContent.nameStart);
		// The greater-than-zero test keeps a name whose only dot is its first character, such as
		// '.nomedia', whole instead of leaving an empty title.
		if(dirContent.lastTitle.lastIndexOf(".") > 0) {
			dirContent.dotIndex = dirContent.lastTitle.lastIndexOf(".");
			dirContent.lastTitle = dirContent.lastTitle.substring(0, dirContent.dotIndex);
		}
		titleView.setText(dirContent.lastTitle);
		if(dirContent.filteredFiles[position].isDirectory()) {				
			// Every branch sets the text colour, so a recycled row never keeps the colour of an
			// earlier file.
			view.setBackgroundColor(AppUtils.folderBackgroundColor);
			titleView.setTextColor(AppUtils.titleColor);
		}
		else { //not a directory	
			Boolean knownType = false;
			// Text, alarm and lowercase ".pdf" names share the textBackgroundColor background.
			if((dirContent.lastName.endsWith(".txt"))||(dirContent.lastName.endsWith(".TXT"))||
					(dirContent.lastName.endsWith(".alr"))||
					(dirContent.lastName.endsWith(".pdf"))) {				
				// An uppercase '.PDF' name misses this test but still gets the same background
				// through the fallback below.
				view.setBackgroundColor(AppUtils.textBackgroundColor);									
				titleView.setTextColor(AppUtils.titleColor);
				knownType = true;
			}
			if((dirContent.lastName.endsWith(".jpg"))||(dirContent.lastName.endsWith(".JPG"))||
					(dirContent.lastName.endsWith(".gif"))||(dirContent.lastName.endsWith(".GIF"))) {
				view.setBackgroundColor(AppUtils.drawingBackgroundColor);
				titleView.setTextColor(AppUtils.titleColor);
				knownType = true;
			}
			if((dirContent.lastName.endsWith(".png"))||(dirContent.lastName.endsWith(".PNG"))) {
				view.setBackgroundColor(AppUtils.photoBackgroundColor);
				titleView.setTextColor(AppUtils.titleColor);
				knownType = true;
			}
			if((dirContent.lastName.endsWith(".3gp"))||(dirContent.lastName.endsWith(".mp3"))||(dirContent.lastName.endsWith(".3GP"))||(dirContent.lastName.endsWith(".MP3"))||
					(dirContent.lastName.endsWith(".WAV"))||(dirContent.lastName.endsWith(".M4A"))||(dirContent.lastName.endsWith(".wav"))||(dirContent.lastName.endsWith(".m4a"))) {
				view.setBackgroundColor(AppUtils.audioBackgroundColor);
				titleView.setTextColor(AppUtils.titleColor);
				knownType = true;
			}
			// Any other name, including '.enc' and '.zip' files, gets textBackgroundColor.
			if(!knownType) {
				view.setBackgroundColor(AppUtils.textBackgroundColor);	
				titleView.setTextColor(AppUtils.titleColor);
			}						
		}
		return view;
	}
}
