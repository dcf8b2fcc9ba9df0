/*
 * Binds each entry of DirContent.filteredFiles to a two-line dir_row row. The title is the file
 * name without its extension and the second line is the last-modified date. An icon, an optional
 * lock icon and a background colour are chosen from the name's suffix. getView writes the current
 * row's name and title into DirContent.lastName and lastTitle and reads them back for every check,
 * so those fields only describe the row drawn last. The suffix tests run one after another, so a
 * later match overrides the icon and colour set by an earlier one.
 */
package com.dalvivex.extranote;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.sql.Date;
import java.util.zip.ZipFile;

/**
 * Custom adapter for native files list view in DirContent
 */
final class FileListAdapter extends ArrayAdapter {
	/**
	 * Per-row scratch values kept as fields; every getView call overwrites them, so they hold only
	 * the state of the most recently drawn row.
	 */
	private Date modified;
	private DateFormat dateFormat;
	private String dateText;
	private TextView titleView;
	private TextView dateView;
	private ImageView iconView;
	private ImageView encryptView;

	final DirContent dirContent;
	FileListAdapter(DirContent content) {
		// ArrayAdapter takes its row count from this array, while getView reads rows back from
		// dirContent.filteredFiles by position, so both must refer to the same array.
		super(content, R.layout.dir_row, content.filteredFiles);
		this.dirContent = content;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A null convertView means no recycled row is available, so a fresh dir_row is inflated.
		// Otherwise an old row is reused, and every icon, text and colour it shows has to be set
		// again below.
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) dirContent.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.dir_row, null);
		}
		titleView = (TextView) view.findViewById(R.id.title); //file name
		dateView = (TextView) view.findViewById(R.id.modifdate);
		iconView = (ImageView) view.findViewById(R.id.iconrow);
		encryptView = (ImageView) view.findViewById(R.id.encrypt);
		// Needed because a recycled row may still carry the previous file's lock icon; only
		// encrypted names set it again.
		encryptView.setImageResource(R.drawable.trans11); //clear any icon						
		// lastName and lastTitle live on DirContent and are overwritten for every row; lastTitle is
		// the title without its extension.
		dirContent.lastName = dirContent.filteredFiles[position].getName();
		dirContent.lastTitle = AppUtils.stripExtension(dirContent.lastName);			
		titleView.setText(dirContent.lastTitle);
		// A dateFormat of a single space turns the date off: nothing is formatted, and unless a
		// suffix case below writes dateText, the date view keeps its previous text.
		if(!AppUtils.dateFormat.equals(" ")) {
			modified = new Date(dirContent.filteredFiles[position].lastModified());					
			dateFormat = new DateFormat();
			dateText = (String) DateFormat.format(AppUtils.dateFormat, modified);
			dateView.setText(dateText);		
		}
		// The suffix checks rewrite the date line: a '.zip' name shows 'zip ' plus the date, a
		// '.fnc.fip' name shows 'zip' with no space, and a '.fnc' name shows dateText unchanged.
		if(dirContent.lastName.endsWith(".fnc")) {
			dateView.setText(dateText);
		}
		if(dirContent.lastName.endsWith(".zip")) {
			dateView.setText("zip "+dateText);
		}
		if(dirContent.lastName.endsWith(".fnc.fip"))
			dateView.setText("zip"+dateText);
		titleView.setTextColor(AppUtils.titleColor);
		dateView.setTextColor(AppUtils.titleColor);
		Boolean knownType = false;
		// Directories get the folder icon and folderBackgroundColor background; a ".fnc" directory also gets
		// the lock icon.
		if(dirContent.filteredFiles[position].isDirectory()) {
			// Only the lock icon depends on this test; the folder icon, the folder background and
			// knownType apply to every directory.
			if(dirContent.lastName.endsWith(".fnc")) //encrypted directory
				encryptView.setImageResource(R.drawable.encryption);
				iconView.setImageResource(R.drawable.folder);
				view.setBackgroundColor(AppUtils.folderBackgroundColor);
				knownType = true;
		}
		else { //not a directory	
			if((dirContent.lastName.endsWith(".txt"))||(dirContent.lastName.endsWith(".TXT"))) {
				// mailIcons switches text files to the mail icon and the mailBackgroundColor background.
				if(dirContent.mailIcons) {
					iconView.setImageResource(R.drawable.mail);
					view.setBackgroundColor(AppUtils.mailBackgroundColor);
				}
				else {
					iconView.setImageResource(R.drawable.written); 
					view.setBackgroundColor(AppUtils.textBackgroundColor);
				}
				// A '.chk.txt' name first gets the text or mail look above and is then switched to
				// the checklist icon and textBackgroundColor, so mailIcons never changes how
				// checklists look.
				if((dirContent.lastName.endsWith(".chk.txt"))||(dirContent.lastName.endsWith(".chk.TXT"))) {
					iconView.setImageResource(R.drawable.checklist); 
					view.setBackgroundColor(AppUtils.textBackgroundColor);
				}
				knownType = true;				
			}
			//zip files
			if((dirContent.lastName.endsWith(".zip"))||(dirContent.lastName.endsWith(".ZIP"))) {
				// Default zip look, kept when the archive has at most one entry and the inner name
				// matches none of the suffixes below.
				iconView.setImageResource(R.drawable.zip);				
				view.setBackgroundColor(AppUtils.textBackgroundColor);
				//change the icon and the background if the zip holds more than one entry
				File file;
				try {
					file = dirContent.filteredFiles[position];
					String srcZip = file.getPath();					
					// The archive is opened, and closed again, for every row drawn; any failure
					// shows a toast and keeps the single-entry look.
					ZipFile zipfile = new ZipFile(srcZip);				
					// size() counts the archive's entries: 3 entries switch the row to the
					// zipfolder icon and folderBackgroundColor, while 1 entry keeps the plain zip
					// look.
					int zipsize = zipfile.size();
					zipfile.close();
					if(zipsize > 1) {
						iconView.setImageResource(R.drawable.zipfolder);
						view.setBackgroundColor(AppUtils.folderBackgroundColor);
					}
				} 
				catch (Exception e) {
					AppUtils.showToast(dirContent, "Cannot unzip file");				
				}				
				// innerName drops only the last extension, so 'notes.chk.txt.zip' gives
				// 'notes.chk.txt'. That matches '.txt' and then '.chk.txt' and ends on
				// zipchecklist. These checks run after the entry count, so a matching inner suffix
				// replaces the zipfolder look even for a multi-entry archive.
				int zipextensionIndex = dirContent.lastName.lastIndexOf(".");
				String innerName = dirContent.lastName.substring(0, zipextensionIndex);
				if(innerName.endsWith(".txt")||innerName.endsWith(".TXT")) {
					iconView.setImageResource(R.drawable.zipwritten);
					view.setBackgroundColor(AppUtils.textBackgroundColor);								
				}				
				if(innerName.endsWith(".chk.txt")||innerName.endsWith(".chk.TXT")) {
					iconView.setImageResource(R.drawable.zipchecklist);
					view.setBackgroundColor(AppUtils.textBackgroundColor);	
				}				
				if(innerName.endsWith(".jpg")||innerName.endsWith(".JPG")) {
					iconView.setImageResource(R.drawable.zippaint);
					view.setBackgroundColor(AppUtils.drawingBackgroundColor);
				}				
				if(innerName.endsWith(".png")||innerName.endsWith(".PNG")) {
					iconView.setImageResource(R.drawable.zippaint);
					view.setBackgroundColor(AppUtils.drawingBackgroundColor);
				}				
				if(innerName.endsWith(".3gp")||innerName.endsWith(".mp3")||innerName.endsWith(".3GP")||innerName.endsWith(".MP3")||
						innerName.endsWith(".WAV")||innerName.endsWith(".M4A")||innerName.endsWith(".wav")||innerName.endsWith(".m4a")) {
					view.setBackgroundColor(AppUtils.audioBackgroundColor);
					iconView.setImageResource(R.drawable.zipaudio);				
				}				
				//change the icon and the background for encrypted files in zip
				if(innerName.endsWith(".txt.enc")||innerName.endsWith(".TXT.enc")) {
					iconView.setImageResource(R.drawable.zipwritten);
					encryptView.setImageResource(R.drawable.encryption);
					view.setBackgroundColor(AppUtils.textBackgroundColor);	
				}							
				// A '.chk.txt.enc' inner name has already matched '.txt.enc' above, so this only
				// swaps the icon to zipchecklist.
				if(innerName.endsWith(".chk.txt.enc")||innerName.endsWith(".chk.TXT.enc")) {
					iconView.setImageResource(R.drawable.zipchecklist);
					encryptView.setImageResource(R.drawable.encryption);
					view.setBackgroundColor(AppUtils.textBackgroundColor);					
				}
				if(innerName.endsWith(".jpg.enc")||innerName.endsWith(".JPG.enc")||innerName.endsWith(".png.enc")||innerName.endsWith(".PNG.enc")) {
					iconView.setImageResource(R.drawable.zippaint);
					encryptView.setImageResource(R.drawable.encryption);
					view.setBackgroundColor(AppUtils.drawingBackgroundColor);
				}						
				if(innerName.endsWith(".pdf")||innerName.endsWith(".PDF")) {
					iconView.setImageResource(R.drawable.zippdf);
					view.setBackgroundColor(AppUtils.textBackgroundColor);
				}		
				// Every '.zip' or '.ZIP' file counts as known, even when no inner suffix matched
				// or the archive could not be opened.
				knownType = true;				
			}
			// Only the lowercase '.enc' suffix is tested here, and names such as 'a.txt.enc' skip
			// the plain '.txt' test above because they end in '.enc'. Every such name gets the
			// lock icon, but an icon and background are set only for text, checklist, jpg, gif and
			// png inner types.
			if(dirContent.lastName.endsWith(".enc")) {						
				encryptView.setImageResource(R.drawable.encryption);
				if((dirContent.lastName.endsWith(".txt.enc"))||(dirContent.lastName.endsWith(".TXT.enc"))) {
					iconView.setImageResource(R.drawable.written);
					view.setBackgroundColor(AppUtils.textBackgroundColor);	
					if((dirContent.lastName.endsWith(".chk.txt.enc"))||(dirContent.lastName.endsWith(".chk.TXT.enc"))) {
						iconView.setImageResource(R.drawable.checklist);
						view.setBackgroundColor(AppUtils.textBackgroundColor);							
					}
				}
				if((dirContent.lastName.endsWith(".jpg.enc"))||(dirContent.lastName.endsWith(".JPG.enc"))||(dirContent.lastName.endsWith(".gif.enc"))||(dirContent.lastName.endsWith(".GIF.enc"))) {            			                		
					view.setBackgroundColor(AppUtils.drawingBackgroundColor);
					iconView.setImageResource(R.drawable.paint);
				}
				if((dirContent.lastName.endsWith(".png.enc"))||(dirContent.lastName.endsWith(".PNG.enc"))) {
					iconView.setImageResource(R.drawable.photo);
					view.setBackgroundColor(AppUtils.photoBackgroundColor);
				}						
				knownType = true;
			}
			//native image files
			if((dirContent.lastName.endsWith(".png"))||(dirContent.lastName.endsWith(".PNG"))) {
				iconView.setImageResource(R.drawable.photo);
				view.setBackgroundColor(AppUtils.photoBackgroundColor);
				knownType = true;
			}
			if((dirContent.lastName.endsWith(".jpg"))||(dirContent.lastName.endsWith(".JPG"))||
					(dirContent.lastName.endsWith(".gif"))||(dirContent.lastName.endsWith(".GIF"))) {
				view.setBackgroundColor(AppUtils.drawingBackgroundColor);
				iconView.setImageResource(R.drawable.paint);							
				knownType = true;
			}
			//other filetypes
			if((dirContent.lastName.endsWith(".pdf"))||(dirContent.lastName.endsWith(".PDF"))) {
				iconView.setImageResource(R.drawable.notepdf);
				view.setBackgroundColor(AppUtils.textBackgroundColor);
				knownType = true;
			}
			//audio notes			
			if((dirContent.lastName.endsWith(".3gp"))||(dirContent.lastName.endsWith(".mp3"))||(dirContent.lastName.endsWith(".3GP"))||(dirContent.lastName.endsWith(".MP3"))||
					(dirContent.lastName.endsWith(".WAV"))||(dirContent.lastName.endsWith(".M4A"))||(dirContent.lastName.endsWith(".wav"))||(dirContent.lastName.endsWith(".m4a"))) {
				view.setBackgroundColor(AppUtils.audioBackgroundColor);
				iconView.setImageResource(R.drawable.audio);
				knownType = true;
			}
			//alr files		
			if((dirContent.lastName.endsWith(".alr"))) {					
				// The generic alarm icon is replaced by one for the inner type. '.chk.txt.alr' is
				// tested inside the '.txt.alr' case, so it gets alrcheck rather than alrtext. Only
				// lowercase inner suffixes are recognised.
				view.setBackgroundColor(AppUtils.textBackgroundColor);	
				iconView.setImageResource(R.drawable.alarm);
				if((dirContent.lastName.endsWith(".txt.alr"))) {
					if((dirContent.lastName.endsWith(".chk.txt.alr")))							
						iconView.setImageResource(R.drawable.alrcheck);					
					else							
						iconView.setImageResource(R.drawable.alrtext);						
				}						
				if((dirContent.lastName.endsWith(".jpg.alr")))                    			
					iconView.setImageResource(R.drawable.alrpaint);
				if((dirContent.lastName.endsWith(".png.alr")))                    			
					iconView.setImageResource(R.drawable.alrphoto);						
				if((dirContent.lastName.endsWith(".3gp.alr")))                    			
					iconView.setImageResource(R.drawable.alraudio);
				knownType = true;
			}			
			// Unmatched files get the unknown icon on the textBackgroundColor background.
			if(!knownType) { //any other filetype
				view.setBackgroundColor(AppUtils.textBackgroundColor);	
				titleView.setTextColor(AppUtils.titleColor);
				dateView.setTextColor(AppUtils.titleColor);
				iconView.setImageResource(R.drawable.unknown);
			}
		}
		return view;
	}
}
