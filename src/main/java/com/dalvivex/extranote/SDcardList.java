/*
 * Browses folders on external storage as a list, hiding names that start with a dot, and routes a
 * tapped file by its extension: text files open in NoteViewerSd, images in PaintViewerSd, and PDF,
 * zip and audio files open a dialog naming AppUtils.selectedName. AppUtils.currentNotesDir is the
 * shared folder being shown; showDirectory lists a folder and sets a fresh SDcardListAdapter. The
 * back key climbs one level, and at the storage root or "/" it resets to AppUtils.notesDir and
 * returns to DirContent. A failure shows a toast and falls back to that browser.
 */
package com.dalvivex.extranote;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

/**
 * Displays file structure of SD card 
 */
public class SDcardList extends ListActivity {
	/**
	 * Holds the listed folder, but after a tap it holds the tapped file, which is why
	 * currentNotesDir is the reliable folder.
	 */
	File currentDir;
	File[] allFiles;
	/**
	 * Non-hidden entries from allFiles, in listing order.
	 */
	File[] visibleFiles;
	Bundle extras;
	private SDcardListAdapter adapter;
	Dialog movePdfDialog;
	TextView dirNameLabel;
	Dialog helpDialog;
	TextView helpTextLabel;
	int nameStart;
	String currentName;
	String rowName;
	private AlertDialog alertDialog;
	private Dialog pendingDialog;
	private ImportDialog importDialog;
	Intent intent;
	Boolean knownType = false;

	final void openFileBrowser() {
		intent = new Intent(SDcardList.this, DirContent.class);
		startActivityForResult(intent, 1);
		
	}

	/**
	 * Open the gallery view from the given list
	 * 
	 * @param list list activity starting the gallery
	 */
	static void openGallery(final SDcardList list) {
		list.intent = new Intent(list, GalleryView.class);
		list.extras = new Bundle();
		list.extras.putString("source", "SDcardList");
		list.intent.putExtras(list.extras);
		list.startActivityForResult(list.intent, 1);
	}

	/**
	 * Change to a specified directory
	 * 
	 * @param dir directory to list
	 */
	public final void showDirectory(final File dir) {
		currentDir = dir;
		setTitle(currentDir.getAbsolutePath());
		// listFiles returns null for a non-folder or an I/O error; the loop below then throws, and
		// every caller catches that.
		allFiles = currentDir.listFiles();
		int counter = 0;
		// Two passes size the array exactly: for ".nomedia", "a.txt" and "music", the count is 2
		// and visibleFiles becomes "a.txt", "music".
		for (int i = 0; i < allFiles.length; i++) {
			if (!allFiles[i].getName().startsWith(".")) {
				counter++;
			}
		}

		visibleFiles = new File[counter];

		counter = 0;

		for (int i = 0; i < allFiles.length; i++) {
			if (!allFiles[i].getName().startsWith(".")) {
				visibleFiles[counter] = allFiles[i];
				counter++;
			}
		}

		if (adapter != null) {
			adapter = null;
		}
		// A new adapter is set on every folder change rather than refreshing the old one.
		adapter = new SDcardListAdapter(this);
		setListAdapter(adapter);

	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			if (AppUtils.isStorageMounted()) {
				setContentView(R.layout.sdcard_list);
				LinearLayout layout = (LinearLayout) findViewById(R.id.mainlayout);
				layout.setBackgroundColor(-10066330);
				currentDir = AppUtils.currentNotesDir;

				importDialog = new ImportDialog(this);

				setTitle(AppUtils.currentNotesDir.getAbsolutePath());
				setTitleColor(Color.YELLOW);
				showDirectory(AppUtils.currentNotesDir);	

				Button cancelButton = (Button) findViewById(R.id.cancel);
				cancelButton.setTextColor(Color.WHITE);
				cancelButton.setOnClickListener(new SDcardListSelectListener(this));

				Button helpButton = (Button) findViewById(R.id.help);
				helpButton.setTextColor(Color.WHITE);
				helpButton.setOnClickListener(new SDcardListHelpListener(this));	

				Button parentButton = (Button) findViewById(R.id.back);
				parentButton.setTextColor(Color.WHITE);
				parentButton.setOnClickListener(new SDcardListParentListener(this));

				Button galleryButton = (Button) findViewById(R.id.gallery);
				galleryButton.setTextColor(Color.WHITE);
				galleryButton.setOnClickListener(new SDcardListGalleryListener(this));		

			} else {
				AppUtils.showToast(SDcardList.this,"Cannot display");
				// Unmounted storage resets the shared folder to AppUtils.selectedName before
				// returning to the browser.
				AppUtils.currentNotesDir = new File(AppUtils.selectedName);
				openFileBrowser();
				finish();
			}

			// Built in both branches of the storage check, so the dialogs exist even when this
			// screen is finishing.
			movePdfDialog = new Dialog(this);
			movePdfDialog.setContentView(R.layout.diag_movepdf);
			dirNameLabel = (TextView) movePdfDialog.findViewById(R.id.dirname);

			Button moveSubButton = (Button) movePdfDialog.findViewById(R.id.copy);
			moveSubButton.setOnClickListener(new SDcardListMoveListener(this));
			Button cancelDialogButton = (Button) movePdfDialog.findViewById(R.id.cancel);
			cancelDialogButton.setOnClickListener(new SDcardListDismissListener(this));

			movePdfDialog.setTitle(getString(R.string.copypdf));

			helpDialog = new Dialog(this);
			helpDialog.setContentView(R.layout.diag_help);
			helpTextLabel = (TextView) helpDialog.findViewById(R.id.helptext);
			Button closeDialog = (Button) helpDialog.findViewById(R.id.close);
			closeDialog.setOnClickListener(new SDcardListCloseHelpListener(this));


		} catch (Exception e) {
			// Any failure while building the screen takes the same fallback as unmounted storage.
			AppUtils.showToast(SDcardList.this,"Cannot display");
			AppUtils.currentNotesDir = new File(AppUtils.selectedName);
			openFileBrowser();
			finish();

		}
	}

	@Override
	protected void onDestroy() {
		// Each dialog still showing is dismissed so its window does not outlive the activity.
		if (pendingDialog != null) {
			if (pendingDialog.isShowing()) {
				pendingDialog.dismiss();
			}
			pendingDialog = null;
		}		
		if (helpDialog != null) {
			if (helpDialog.isShowing()) {
				helpDialog.dismiss();
			}
			helpDialog = null;
		}
		if (alertDialog != null) {
			if (alertDialog.isShowing()) {
				alertDialog.dismiss();
			}
			alertDialog = null;
		}
		if (importDialog != null) {
			if (importDialog.isShowing()) {
				importDialog.dismiss();
			}
			importDialog = null;
		}		
		super.onDestroy();
	}

	/**
	 * Create Android options menu
	 */
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Ids 1 and 2 must match the cases in onMenuItemSelected.
		menu.add(0, 1, 1, R.string.help)
		.setIcon(android.R.drawable.ic_menu_help);
		menu.add(0, 2, 2, R.string.impsetting);

		return true;
	}

	/**
	 * {@inheritDoc} 
	 */
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent msg) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (msg.getRepeatCount() == 0)) {
			// At the storage root or the filesystem root there is nothing to climb to, so the list
			// is left for the browser.
			if (AppUtils.currentNotesDir.equals(Environment.getExternalStorageDirectory()) || 
					AppUtils.currentNotesDir.getPath().equals("/")) {
				AppUtils.currentNotesDir = AppUtils.notesDir;		
				openFileBrowser();
				// Clears the shared hidden flag when this list is left.
				AppUtils.hidden = false;
				finish();
				return true;

			} else {
				try {
					// currentDir may hold a tapped file; the folder shown is currentNotesDir
					currentDir = AppUtils.currentNotesDir.getParentFile();
					AppUtils.currentNotesDir = currentDir;
					// getParentFile is null for a path without a parent; showDirectory then
					// throws, and the catch points both fields at the storage root without
					// relisting.
					showDirectory(currentDir);
				} catch (Exception e) {
					currentDir = Environment.getExternalStorageDirectory();
					AppUtils.currentNotesDir = currentDir;
				}
				return true;
			}
		}

		return super.onKeyDown(keyCode, msg);

	}

	@Override
	protected void onListItemClick(final ListView l, final View v, 
			final int position, final long id) {
		super.onListItemClick(l, v, position, id);

		try {
			// The adapter's items are File objects, so the row's entry is cast back to a File.
			currentDir = (File) getListView().getItemAtPosition(position);
			if (currentDir.isDirectory()) {
				AppUtils.currentNotesDir = currentDir;
				showDirectory(currentDir);
			} else {		
				currentName = currentDir.getName();
				boolean opened = false;
				// Matching is case-sensitive and covers only the all-lower and all-upper suffixes,
				// so "a.Txt" fits no branch and ends in the toast.
				if (currentName.endsWith(".txt") || currentName.endsWith(".TXT")) {
					intent = new Intent(SDcardList.this, NoteViewerSd.class);
					startActivityForResult(intent, 1);
					finish();
					// The new screen only starts after this handler returns, so it still sees
					// these shared values even though they are set after startActivityForResult
					// and finish.
					AppUtils.currentFileName = currentName;
					AppUtils.currentDir = currentDir;
					opened = true;
				}
				if (currentName.endsWith(".jpg") || currentName.endsWith(".png") || 
						currentName.endsWith(".gif") || currentName.endsWith(".JPG") || 
						currentName.endsWith(".PNG") || currentName.endsWith(".GIF")) {
					intent = new Intent(SDcardList.this, PaintViewerSd.class);
					startActivityForResult(intent, 1);
					finish();
					AppUtils.currentFileName = currentName;
					AppUtils.currentDir = currentDir;
					opened = true;
				}
				if (currentName.endsWith(".pdf") || currentName.endsWith(".PDF") || 
						currentName.endsWith(".zip") || currentName.endsWith(".ZIP") || 
						currentName.endsWith(".3gp") || currentName.endsWith(".mp3") || 
						currentName.endsWith(".3GP") || currentName.endsWith(".MP3") || 
						currentName.endsWith(".WAV") || currentName.endsWith(".M4A") || 
						currentName.endsWith(".wav") || currentName.endsWith(".m4a")) {
					AppUtils.currentFileName = currentName;
					// Shows AppUtils.selectedName as the target folder; only the file name is
					// recorded, not its folder.
					dirNameLabel.setText(AppUtils.selectedName);
					movePdfDialog.show();
					opened = true;
				}				
				// Set by any matching branch; a file matching none gets only a toast and the list
				// stays open.
				if (!opened) {
					AppUtils.showToast(SDcardList.this,"Cannot open the file");
				}
			}
		} catch (Exception e) {
			// An error while opening a row leaves this list and returns to the browser.
			AppUtils.showToast(SDcardList.this,"Cannot open the file");
			openFileBrowser();
			finish();
		}
	}

	@Override
	public boolean onMenuItemSelected(final int featureId, 
			final MenuItem menuItem) {
		boolean result;
		switch (menuItem.getItemId()) {
		case 1:
			// Unlike RecordPlay, no "source" extra is passed to the help page.
			intent = new Intent(SDcardList.this, HelpPage.class);
			startActivityForResult(intent, 1);
			finish();
			result = true;
			break;
		case 2:
			// The import dialog is built only in onCreate's mounted-storage branch.
			importDialog.show();
			result = true;
			break;
		default:
			result = super.onMenuItemSelected(featureId, menuItem);
		}
		return result;
	}

}
