/*
 * Runs the notes file browser: a list screen over one folder of the notes tree, where a tap opens
 * a file in a viewer chosen by its extension and a long press offers rename, move, copy, delete,
 * zip, encrypt, decrypt, priority, shortcut, alarm and share actions. onCreate builds every dialog
 * once. Later handlers reuse those dialogs, so onCreate must finish first. onCreateContextMenu
 * records selectedFile and selectedName, and onContextItemSelected and the dialog listeners read
 * them afterwards. State is shared with other screens through AppUtils statics: currentNotesDir,
 * currentFileName, noteText and pendingSubject. Encrypted or decrypted content goes into
 * AppUtils.noteText, then writeTempNote writes it to a private scratch file and copies that file
 * into the folder on screen.
 */
package com.dalvivex.extranote;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.ContextMenu;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.zip.ZipFile;

public class DirContent extends ListActivity {

	Intent nextIntent;
	private int pathOffset;
	int nameStart;
	int dotIndex;
	/**
	 * Number of hits that collectMatches has stored so far in matchedList; resetMatchCount sets it
	 * back to zero before a new search.
	 */
	int matchCount;
	private int menuItemId;
	String lastName;
	String lastTitle;
	/**
	 * Scratch path or name: case 5 puts the rename seed here, and the move handlers store the
	 * moved item's old path here.
	 */
	String selectedPath;
	private String destPath;
	private String currentTitle;
	private String currentPriority;
	private String imageName;
	private String selectedName;
	String searchText;
	/**
	 * Password that CryptoUtil uses in every encrypt and decrypt path below; it must be set before
	 * any of them runs.
	 */
	String password;
	String typedPassword;
	Dialog newFolderDialog;
	Dialog deleteDialog;
	Dialog renameDialog;
	private Dialog priorityDialog;
	Dialog copyDialog;
	File[] childFiles;
	Dialog exitDialog;
	private Dialog spareDialog;
	Dialog menuDialog;
	Dialog searchDialog;
	Dialog unzipDialog;
	Dialog decryptDialog;
	private Button viewButton;
	private Spinner prioritySpinner;
	private Button cancelButton;
	private Button saveButton;
	private Bitmap sourceBitmap;
	private Bitmap scaledBitmap;
	NotificationManager notificationManager;
	CommandRunner shellRunner;
	AlertDialog.Builder passwordDialogBuilder;
	EditText passwordField;
	File[] filteredFiles;
	/**
	 * Search results, filled from index 0 by collectMatches; it must already be allocated large
	 * enough for every hit.
	 */
	File[] matchedList;
	String selectedFileName;
	Bundle extras;
	NoteStore noteStore;
	LinearLayout mainLayout;
	Display display;
	EditText dirNameField;
	EditText copyNameField;
	EditText renameField;
	EditText searchField;
	TextView warningText;
	String currentPath;
	AlarmDatabase noteDb;
	Cursor priorityCursor;
	File currentDir;
	/**
	 * Item most recently long-pressed or imported; every context-menu action and most dialog
	 * listeners operate on it.
	 */
	File selectedFile;
	private File destDir;
	FileListAdapter listAdapter;
	private ThemedFileListAdapter themeListAdapter;
	int notificationId = 0;
	boolean mailIcons = false;
	/**
	 * Set by the Move menu item; while true, the next long press picks the destination folder
	 * instead of opening a menu.
	 */
	private boolean moveMode = false;
	/**
	 * When true, loadDirectory shortens the title to the part after the package folder.
	 */
	private boolean relativePaths = true;
	String initialPath = AppUtils.notesDir.getAbsolutePath();
	/**
	 * Shared input stream reused by several copy methods; each method reopens it before reading.
	 */
	FileInputStream fis = null;
	FileOutputStream outputStream = null;
	OutputStreamWriter outputWriter = null;
	InputStreamReader inputReader = null;

	/**
	 * Builds and shows a password prompt titled with the pswd2 string, with save and cancel
	 * handled by PasswordSaveListener and PasswordCancelListener. The new input box replaces
	 * content.passwordField, so that field refers to the most recently built box.
	 */
	static void showNewPasswordDialog(DirContent content) {
		content.passwordDialogBuilder = new AlertDialog.Builder(content);
		content.passwordDialogBuilder.create();
		content.passwordDialogBuilder.setTitle(content.getString(R.string.pswd2));
		content.passwordField = new EditText(content);
		content.passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		content.passwordField.setTextSize(20.0F);
		content.passwordDialogBuilder.setView(content.passwordField);
		content.passwordDialogBuilder.setPositiveButton(content.getString(R.string.save), new PasswordSaveListener(content));
		content.passwordDialogBuilder.setNegativeButton(content.getString(R.string.cancel), new PasswordCancelListener(content));
		content.passwordDialogBuilder.show();
	}

	/**
	 * Reads path + "/" + filename line by line and returns the text with "\n" after every line, so
	 * "a\nb" comes back as "a\nb\n". On failure it shows a toast, returns to the notes root and
	 * returns whatever was read, which is "" for a missing file.
	 */
	private String readTextFile(String path, String filename) {
		FileInputStream si;
		String line = null;
		String text = "";
		try {
			File textFile = new File (path + "/" + filename);
			si = new FileInputStream(textFile);
			BufferedReader br = new BufferedReader(new InputStreamReader(si));
			line = new String();
			while ((line = br.readLine()) != null) { text = text + line + "\n"; }
		} catch (FileNotFoundException e) {
				AppUtils.showToast(this, "Cannot read text file");
				loadDirectory(AppUtils.notesDir);
		} catch (IOException e) {
				AppUtils.showToast(this, "Cannot read text file");
				loadDirectory(AppUtils.notesDir);
		}
		return text;
	}

	/**
	 * Writes the bitmap as PNG to the given path through an 8000-byte buffer; any failure shows a
	 * toast and reloads the notes root.
	 */
	private void saveBitmap(Bitmap bitmap, String path) {
		try { File drawing = new File(path);
		       BufferedOutputStream bos = new BufferedOutputStream (new FileOutputStream(drawing), 8000);
	         bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
	         bos.flush(); bos.close(); }
	        catch (Exception e) { AppUtils.showToast(this, "Cannot access file"); loadDirectory(AppUtils.notesDir); }
	}

	/**
	 * Static entry that opens the password prompt in decrypt mode for the file, passing viewOnly
	 * through unchanged.
	 */
	static void showDecryptPasswordDialog(DirContent content, File file, boolean viewOnly) {
		content.showPasswordDialog(true, file, viewOnly);
	}

	static void startAlarmEditor(DirContent content, String alarmPath) {
		content.openAlarmEditor(alarmPath);
	}

	/**
	 * Opens the alarm editor for a new alarm linked to alarmPath, keyed to the folder currently on
	 * screen, with request code 1.
	 */
	private void openAlarmEditor(String alarmPath) {
		Intent intent = new Intent(this, Alarm.class);
		extras = new Bundle();
		// Every text extra except folderName and linkPath gets the same "new" placeholder, and
		// alarmId is 0.
		String editTag = "new";
		int alarmId = 0;
		extras.putInt("alarmId", alarmId);
		extras.putString("alrDate", editTag);
		extras.putString("comment", editTag);
		extras.putString("folderName", AppUtils.currentNotesDir.getPath());
		extras.putString("fileName", editTag);
		extras.putString("linkPath", alarmPath);
		extras.putString("nagChoice", editTag);
		extras.putString("snoozeChoice", editTag);
		extras.putString("repeatChoice", editTag);
		extras.putString("toneChoice", editTag);
		extras.putString("alrDateDb", editTag);

		intent.putExtras(extras);
		startActivityForResult(intent, 1);
	}

	// Writes the text to a private file, then copies it next to the encrypted source without the ".enc" suffix
	private void decryptToFile(String text, String filename, File path) {
		try {
			// filename only names the app-private scratch file; the real output location comes
			// from path below.
			FileOutputStream fos = openFileOutput(filename, Context.MODE_PRIVATE);
			OutputStreamWriter encWriter = new OutputStreamWriter(fos);
			encWriter.write(text);
			encWriter.flush();
			encWriter.close();
			fos.close();
		} catch (Exception e) {
		}

		// A failed scratch write above is silent; this step then either copies whatever the
		// scratch file holds or fails to open it and shows the toast.
		try {
			fis = this.openFileInput(filename);
			// Output is path minus its last ".enc": "/n/a.txt.enc" gives index 8 and "/n/a.txt".
			// Without ".enc" the index is -1, substring throws, and the catch shows the toast.
			int ext = path.getPath().lastIndexOf(".enc");
			String encFilename = path.getPath().substring(0, ext);
			File encFile = new File(encFilename);
			encFile.createNewFile();
			BufferedOutputStream bos = new BufferedOutputStream (new FileOutputStream(encFile), 8000);
			byte[] buf = new byte[1024];
		    int len;
		    while ((len = fis.read(buf)) > 0) {
		        bos.write(buf,0,len);
		    }

		    bos.flush();
		    bos.close();
		    fis.close();
			} catch (Exception e) { AppUtils.showToast(this, "Cannot encrypt " + e.getMessage());
		 }
	}

	/**
	 * Passes decrypt, file and viewOnly to DecryptListener for the enter button. The context menu
	 * calls this with (false, file, false) for encrypt, (true, file, false) for decrypt and (true,
	 * file, true) for view.
	 */
	private void showPasswordDialog(boolean decrypt, File file, boolean viewOnly) {
		passwordDialogBuilder = new AlertDialog.Builder(this);
		passwordDialogBuilder.create();
		passwordDialogBuilder.setTitle(getString(R.string.pswd));
		passwordField = new EditText(this);
		passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordField.setTextSize(20.0F);
		passwordDialogBuilder.setView(passwordField);
		passwordDialogBuilder.setPositiveButton(getString(R.string.enter), new DecryptListener(this, file, decrypt, viewOnly));
		passwordDialogBuilder.setNegativeButton(getString(R.string.cancel), new DecryptCancelListener(this));
		passwordDialogBuilder.show();
	}

	/**
	 * Starts NoteWriter with the "new" flag set, using request code 1.
	 */
	static void openNoteWriter(DirContent content) {
		content.nextIntent = new Intent(content, NoteWriter.class);
		content.extras = new Bundle();
		content.extras.putBoolean("new", true);
		content.nextIntent.putExtras(content.extras);
		content.startActivityForResult(content.nextIntent, 1);
	}

	private void shareFile(String type) {
		if (type.equals("txt")) {
			String text, filename;

			filename = selectedFile.getName();
			int ext = filename.lastIndexOf(".");
			filename = filename.substring(0, ext);

			// Reads from AppUtils.currentNotesDir and not from selectedFile's own parent, so the
			// long-pressed file must be in the folder on screen.
			text = readTextFile(AppUtils.currentNotesDir.getPath(), selectedFile.getName());

			final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, "");
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, filename);
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
			emailIntent.setType("text/plain");
			startActivity(Intent.createChooser(emailIntent, "Send mail..."));
		}

		if (type.equals("img")) {

			String filename, filePath;
			filename = selectedFile.getName();
			int ext = filename.lastIndexOf(".");
			filename = filename.substring(0, ext);
			final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, "");
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, filename);
			emailIntent.setType("image/*");
			filePath = AppUtils.currentNotesDir.getPath() + "/" + selectedFile.getName();
			filePath = AppUtils.escapeQuotes(filePath);
			emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse("file://"+ filePath));
			startActivity(Intent.createChooser(emailIntent, "Send mail..."));

		}
	}

	// Imports a text or image file from the given folder into the notes database
	private void importNote(String name, String path) {
		// name has already matched an extension suffix when it is used below, so it contains a
		// dot: "memo.txt" gives ext 4 and the title "memo".
		int ext = name.lastIndexOf(".");
		if (name.endsWith(".txt") || name.endsWith(".TXT")) {
			String text = readTextFile(path, name);
			// The folder label depends on selectedFile and not on name. A long-pressed folder's
			// files go under separator + folder name + "/", and a single long-pressed file goes
			// under the bare separator.
			if (selectedFile.isDirectory()) {
				noteStore.open();
				long noteId = noteStore.insertNote(name.substring(0, ext), AppUtils.separator + selectedFile.getName() + "/", text, "no", "text");
				noteStore.close();
				// The store returns -1 when the insert fails; only then is the toast shown.
				if (noteId == -1L) { AppUtils.showLongToast(this, "Cannot create a note"); }
			}
			if (selectedFile.isFile()) {
				noteStore.open();
				long noteId = noteStore.insertNote(name.substring(0, ext), AppUtils.separator, text, "no", "text");
				noteStore.close();
				if (noteId == -1L) { AppUtils.showLongToast(this, "Cannot create a note"); }
			}
		}
		if (name.endsWith(".jpg") || name.endsWith(".JPG") || name.endsWith(".png") || name.endsWith(".PNG")) {
			// Images are decoded at full size and recompressed as JPEG at quality 90, for PNG
			// sources as well as JPEG ones.
			Bitmap bitmap = BitmapFactory.decodeFile(path + "/" + name);
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
			if (selectedFile.isDirectory()) {
				noteStore.open();
				long noteId = noteStore.insertImageNote(name.substring(0, ext), AppUtils.separator + selectedFile.getName() + "/", stream.toByteArray(), "drawing");
				noteStore.close();
				if (noteId == -1L) { AppUtils.showLongToast(this, "Cannot save the note"); }
			}
			if (selectedFile.isFile()) {
				noteStore.open();
				long noteId = noteStore.insertImageNote(name.substring(0, ext), AppUtils.separator, stream.toByteArray(), "drawing");
				noteStore.close();
				if (noteId == -1L) { AppUtils.showLongToast(this, "Cannot save the note"); }
			}
		}
	}

	// Writes the text to a private file, then copies it to the destination with an ".enc" suffix
	private void encryptToFile(String text, String filename, File path) {
		try {
			FileOutputStream fos = openFileOutput(filename, Context.MODE_PRIVATE);
			OutputStreamWriter encWriter = new OutputStreamWriter(fos);
			encWriter.write(text);
			encWriter.flush();
			encWriter.close();
			fos.close();
		} catch (Exception e) {
		}

		try {
			fis = this.openFileInput(filename);
			// Output is path + ".enc", so "/n/X.fnc/a.txt" becomes "/n/X.fnc/a.txt.enc".
			// createNewFile keeps an existing file, and the FileOutputStream then truncates it
			// before writing.
			String encFilename = path.getPath() + ".enc";
			File encFile = new File(encFilename);
			encFile.createNewFile();
			BufferedOutputStream bos = new BufferedOutputStream (new FileOutputStream(encFile), 8000);
			byte[] buf = new byte[1024];
		    int len;
		    while ((len = fis.read(buf)) > 0) {
		        bos.write(buf,0,len);
		    }

		    bos.flush();
		    bos.close();
		    fis.close();
			} catch (Exception e) { AppUtils.showToast(this, "Cannot encrypt " + e.getMessage());
		 }
	}

	/**
	 * Same line-joining read as readTextFile, but takes a File directly; encryption and decryption
	 * callers pass its result to CryptoUtil.
	 */
	private String readFileText(File file) {
		FileInputStream si;
		String line = null;
		String text = "";
		try {
			si = new FileInputStream(file);
			BufferedReader br = new BufferedReader(new InputStreamReader(si));
			line = new String();
			while ((line = br.readLine()) != null) { text = text + line + "\n"; }
		} catch (FileNotFoundException e) {
				AppUtils.showToast(this, "Cannot read text file");
				loadDirectory(AppUtils.notesDir);
		} catch (IOException e) {
				AppUtils.showToast(this, "Cannot read text file");
				loadDirectory(AppUtils.notesDir);
		}
		return text;
	}

	/**
	 * Extracts a zip archive and then always reloads the current folder, whether or not extraction
	 * succeeded.
	 */
	final void unzipFile(File dir) {
		    	 try {
		    		 		String inputZipFile = dir.getPath();
		    		 		ZipFile zipFile = new ZipFile(inputZipFile);
		    		 		int size = zipFile.size();
		    		 		zipFile.close();
		    		 		// The entry count only chooses where extraction goes: with 3 entries
		    		 		// the archive is unpacked into a folder, and with 1 entry it is
		    		 		// unpacked beside the zip file.
		    		 		if (size > 1) {
		    		 				ZipUtil.extractZipIntoFolder(inputZipFile);
		    		 		} else { ZipUtil.extractZipBesideFile(inputZipFile); }
		     } catch (Exception e) { AppUtils.showToast(this, "Cannot unzip file"); }
		    	 loadDirectory(AppUtils.currentNotesDir);
	}

	/**
	 * Opens the settings screen and finishes this activity right after starting it.
	 */
	final void openSettings() {
		nextIntent = new Intent(this, SettingsPref.class);
		startActivityForResult(nextIntent, 1);
		finish();
	}

	/**
	 * Starts the painter for a new drawing, telling it that the request came from this screen.
	 */
	static void openPainter(DirContent content) {
		content.nextIntent = new Intent(content, Painter.class);
		content.extras = new Bundle();
		content.extras.putBoolean("newPaint", true);
		content.extras.putString("source", "DirContent");
		content.nextIntent.putExtras(content.extras);
		content.startActivityForResult(content.nextIntent, 1);
	}

	/**
	 * Starts the camera screen with request code 1.
	 */
	final void openCamera() {
		nextIntent = new Intent(this, Cam.class);
		startActivityForResult(nextIntent, 1);
	}

	static void openRecordNote(DirContent content) {
		content.nextIntent = new Intent(content, RecordNote.class);
		content.startActivityForResult(content.nextIntent, 1);
	}

	/**
	 * AppUtils.showPreview is set before SafeContent starts, so that screen can read the flag on
	 * launch.
	 */
	void openSafe() {
		AppUtils.showPreview = true;
		nextIntent = new Intent(this, SafeContent.class);
		startActivityForResult(nextIntent, 1);
	}

	/**
	 * Starts CheckList with the newList flag set, for an empty checklist.
	 */
	static void openNewCheckList(DirContent content) {
		content.nextIntent = new Intent(content, CheckList.class);
		content.extras = new Bundle();
		content.extras.putBoolean("newList", true);
		content.nextIntent.putExtras(content.extras);
		content.startActivityForResult(content.nextIntent, 1);
	}

	/**
	 * Callers set AppUtils.pendingSubject and currentFileName first, and then finish this
	 * activity.
	 */
	private void openShortcut() {
		nextIntent = new Intent(this, ShortcutApp.class);
		startActivityForResult(nextIntent, 1);
	}

	/**
	 * Writes AppUtils.noteText to a private file named AppUtils.currentFileName, then copies that
	 * file into AppUtils.currentNotesDir. Both statics must be set before the call.
	 */
	private void writeTempNote() {
		FileOutputStream fos = null;
		OutputStreamWriter encWriter = null;
		try {
			fos = openFileOutput(AppUtils.currentFileName, Context.MODE_PRIVATE);
			encWriter = new OutputStreamWriter(fos);
			encWriter.write(AppUtils.noteText);
			encWriter.flush();
		} catch (Exception e) {
			AppUtils.showToast(this, "Cannot access file"); loadDirectory(AppUtils.notesDir);
		}
		finally {
			try {
				if (encWriter != null) { encWriter.close(); }
				if (fos != null) { fos.close(); }
			} catch (IOException e) {
				AppUtils.showToast(this, "Cannot access file"); loadDirectory(AppUtils.notesDir);
			}
		}

		// The copy runs even when the write above failed; the copy then finds an empty or missing
		// scratch file.
		try {
				copyTempNoteToFolder();
		} catch (IOException e) {
			AppUtils.showToast(this, "Cannot access file");
			loadDirectory(AppUtils.notesDir);
		}
	}

	/**
	 * Saves the current folder path in AppUtils.selectedName, then points currentNotesDir at the
	 * SD-card root before opening the SD list, and finishes this activity.
	 */
	static void openSdcardList(DirContent content) {
		AppUtils.selectedName = AppUtils.currentNotesDir.getAbsolutePath();
		AppUtils.currentNotesDir = AppUtils.sdRoot;
		content.nextIntent = new Intent(content, SDcardList.class);
		content.startActivityForResult(content.nextIntent, 1);
		content.finish();
	}

	/**
	 * Copies the private scratch file into the folder on screen, creating that folder if needed.
	 * On success it reloads the list and dismisses copyDialog, so copyDialog must already exist.
	 */
	private void copyTempNoteToFolder() throws IOException {
	 fis = this.openFileInput(AppUtils.currentFileName);

	 		if (!AppUtils.currentNotesDir.exists()) {
	 			AppUtils.currentNotesDir.mkdirs();
	 		}

	 		File destinationFile = new File(AppUtils.currentNotesDir, AppUtils.currentFileName);

		  // Never overwrites: if a file with the same name exists, only the "othernote" toast is
		  // shown and the existing file stays unchanged.
		  if (!destinationFile.exists()){
		    destinationFile.createNewFile();
		    BufferedOutputStream bos = new BufferedOutputStream (new FileOutputStream(destinationFile), 8000);
		    byte[] buf = new byte[1024];
		    int len;
		    while ((len = fis.read(buf)) > 0) {
		        bos.write(buf,0,len);
		    }

		    bos.flush();
		    bos.close();
		    fis.close();
		    loadDirectory(AppUtils.currentNotesDir);
		    copyDialog.dismiss();
		    return;
		}
		AppUtils.showToast(this, getString(R.string.othernote));
	}

	/**
	 * Opens the gallery, marked as started from this screen.
	 */
	static void openGallery(DirContent content) {
		// The gallery may hand over to the SD-card list, which returns to this path.
		AppUtils.selectedName = AppUtils.currentNotesDir.getAbsolutePath();
		content.nextIntent = new Intent(content, GalleryView.class);
		content.extras = new Bundle();
		content.extras.putString("source", "DirContent");
		content.nextIntent.putExtras(content.extras);
		content.startActivityForResult(content.nextIntent, 1);
	}

	/**
	 * Fills deleteDialog's title and text for selectedFile and shows it; the dialog's delete
	 * button handles the removal itself.
	 */
	private void confirmDelete() {
		int visibleFiles = 0;
		if (selectedFile.isDirectory()) {
			childFiles = selectedFile.listFiles();
			// Names starting with "." are not counted, so a folder holding only hidden files gets
			// the plain delete title instead of the not-empty warning.
			for (int i = 0; i < childFiles.length; i++) {
				if (!childFiles[i].getName().startsWith(".")) { visibleFiles++; }
			}
			if (visibleFiles == 0) {
				deleteDialog.setTitle(getString(R.string.delete));
				warningText.setText(getString(R.string.folder) + AppUtils.stripExtension(selectedFile.getName()) + " ?");
			} else {
				deleteDialog.setTitle(getString(R.string.warning));
				warningText.setText(getString(R.string.folder) + " " + AppUtils.stripExtension(selectedFile.getName()) + " "
						+ getString(R.string.notempty));
			}
			deleteDialog.show();
		} else {
			warningText.setText(AppUtils.stripExtension(selectedFile.getName()) + " ? ");
			deleteDialog.setTitle(getString(R.string.delete));
			deleteDialog.show();
		}
	}

	/**
	 * Loads AppUtils.currentNotesDir/currentFileName into AppUtils.noteText; on failure noteText
	 * keeps its previous value and the notes root is shown.
	 */
	private void loadNoteContent() {
		FileInputStream si;
		String line = null;
		String content = "";

		try {
			File noteFile = new File(AppUtils.currentNotesDir + "/" + AppUtils.currentFileName);
			si = new FileInputStream(noteFile);
			BufferedReader br = new BufferedReader(new InputStreamReader(si));
			line = new String();
			while ((line = br.readLine()) != null) {
				content = content + line + "\n";
		}
			// A space is appended after the joined lines, so "a\n" is stored as "a\n ".
			AppUtils.noteText = content + " ";
	} catch (FileNotFoundException e) {
		AppUtils.showToast(this, "Cannot access file");
		loadDirectory(AppUtils.notesDir);
	} catch (IOException e) {
		AppUtils.showToast(this, "Cannot access file");
		loadDirectory(AppUtils.notesDir);
	}

	}

	/**
	 * Resets the search counter and returns 0 as well, so a caller can use the result directly as
	 * a value.
	 */
	static int resetMatchCount(DirContent content) {
		content.matchCount = 0;
		return 0;
	}

	/**
	 * Opens the calendar screen and finishes this activity.
	 */
	final void openCalendar() {
		nextIntent = new Intent(this, Calendrier.class);
		startActivityForResult(nextIntent, 1);
		finish();
	}

	/**
	 * Walks dir and everything below it depth-first, recording each item whose stripped name
	 * contains searchText. The check is case-sensitive, so "shop" matches "shopping.txt" but not
	 * "Shop". A matching folder is recorded before its children.
	 */
	public final void collectMatches(File dir){
		String itemName = searchText;
		if (AppUtils.stripExtension(dir.getName()).contains(itemName)) {
		matchedList[matchCount] = dir;
		matchCount++; }

		if (dir.isDirectory()) {
			// Every child name is visited, hidden ones included.
			String str[] = dir.list();
		  for (int i = 0; i < str.length; i++){
		  	File fil = new File(dir, str[i]);
		  	collectMatches(fil); } }
	  }

	/**
	 * Mirrors src into dst: folders are created and recursed into, and files are copied byte for
	 * byte.
	 */
	public final void copyRecursive(File src, File dst){
		if(src.isDirectory()){
			// mkdir creates only the last level, so dst's parent must already exist, which the
			// recursion ensures for nested folders.
			if (!dst.exists()) { dst.mkdir(); }
			String files[] = src.list();
	    for (int i = 0; i < files.length; i++){
	      File srcFile = new File(src, files[i]);
	      File dstFile = new File(dst, files[i]);
	      copyRecursive(srcFile, dstFile);
	    }
		}
		else {
			try {
	      String sr = src.getPath();
	      String ds = dst.getPath();
	      FileChannel inChannel = new FileInputStream(sr).getChannel();
	      FileChannel outChannel = new FileOutputStream(ds).getChannel();
	      // Copies from position 0 for the full source size; an IOException skips that one file
	      // silently and the walk goes on.
	      outChannel.transferFrom(inChannel, 0, inChannel.size());
	      inChannel.close();
	      outChannel.close();
	    }
	    catch (IOException e) {

	    }
		}
  }

	/**
	 * Decrypts one .enc file using the password field. Text goes to AppUtils.noteText and is then
	 * either shown or written out; an image is written beside the source without ".enc". Other
	 * names do nothing.
	 */
	public final void decryptFile(File file, boolean viewOnly) {
		String name = file.getName();
		if (name.endsWith(".txt.enc") || name.endsWith(".TXT.enc")) {
			try {
				AppUtils.noteText = CryptoUtil.decryptText(password, readFileText(file));
				// "a.txt.enc" becomes "a.txt", the name used by the viewer or by writeTempNote.
				AppUtils.currentFileName = name.substring(0, name.lastIndexOf(".enc"));
				if (viewOnly) {
					nextIntent = new Intent(this, NoteEncViewer.class);
					startActivityForResult(nextIntent, 1);
				} else {
					// writeTempNote saves into AppUtils.currentNotesDir, the folder on screen, and
					// keeps any file that already has the same name.
					writeTempNote();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (name.endsWith(".jpg.enc") || name.endsWith(".JPG.enc") || name.endsWith(".png.enc")
				|| name.endsWith(".PNG.enc")) {
			try {
				Bitmap bitmap = CryptoUtil.decryptBitmap(password, readFileText(file));
				int ext = file.getPath().lastIndexOf(".enc");
				// The decrypted bitmap is saved at the source path with ".enc" cut off, so
				// "/n/p.png.enc" becomes "/n/p.png".
				saveBitmap(bitmap, file.getPath().substring(0, ext));
			} catch (Exception e) {
				AppUtils.showToast(this, getString(R.string.badpswd));
			}
		}
	}

	/**
	 * Encrypts selectedFile, using selectedName and password, into selectedName + ".enc" in the
	 * folder on screen. Text is encrypted from its contents, and images from their decoded bitmap.
	 */
	public final void encryptSelected() {

		if (selectedName.endsWith(".txt") || selectedName.endsWith(".TXT")) {
		try {

			AppUtils.noteText = CryptoUtil.encryptText(password, readFileText(selectedFile));
			AppUtils.currentFileName = selectedName + ".enc";
			writeTempNote();
		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.showToast(this, "Cannot encrypt " + e.getMessage());
		}
		}

		if (selectedName.endsWith(".jpg") || selectedName.endsWith(".JPG") ||
				selectedName.endsWith(".png") || selectedName.endsWith(".PNG")) {
			try {
				Bitmap bitmap = BitmapFactory.decodeStream(new FileInputStream(selectedFile),null,null);
				AppUtils.noteText = CryptoUtil.encryptBitmap(password, bitmap);
				AppUtils.currentFileName = selectedName + ".enc";
				writeTempNote();
			} catch (Exception e) {
	    e.printStackTrace();
				AppUtils.showToast(this, "Cannot encrypt " + e.getMessage());
			}
		}

	}

	/**
	 * Shows a folder: sets the title, records the folder as AppUtils.currentNotesDir, lists its
	 * visible entries in sorted order, and installs a fresh adapter.
	 */
	public final void loadDirectory(File file) {
		currentDir = file;
		currentTitle = currentDir.getPath().toString();
		if (relativePaths) {
			// Keeps the part after the package folder: for "/x/pkg/notes/a" with packageName
			// "pkg", lastIndexOf("pkg/") is 3, the offset is 6 and the title becomes "/notes/a".
			pathOffset = currentTitle.lastIndexOf(AppUtils.packageName + "/") + AppUtils.packageName.length();
			if (pathOffset > 0) {
				currentTitle = currentTitle.substring(pathOffset);
			}
		}

		// With "showpath" the title is the path computed above; otherwise it is only the last path
		// segment, for example "a".
		if (AppUtils.showPathKey.equals("showpath")) {
			setTitle(currentTitle);
		}

		else { pathOffset = currentTitle.lastIndexOf("/");
		       currentTitle = currentTitle.substring(pathOffset+ 1);
		       setTitle(currentTitle); }

		// Other screens use AppUtils.currentNotesDir as the current folder, so it is kept equal to
		// the folder shown.
		AppUtils.currentNotesDir = file;
		VisibleFilesFilter fileMask = new VisibleFilesFilter(this);
		filteredFiles = new File[currentDir.listFiles(fileMask).length];
		filteredFiles = currentDir.listFiles(fileMask);
		try {
			// A missing sort key defaults to "casesort", which sorts ascending by File order;
			// "revsort" sorts descending; any other value keeps the order listFiles returns.
			if (AppUtils.caseSortKey == null) { AppUtils.caseSortKey = "casesort"; }
			if (AppUtils.caseSortKey.equals("casesort")) {
				Arrays.sort(filteredFiles); }
			if (AppUtils.caseSortKey.equals("revsort")) {
			Arrays.sort(filteredFiles, Collections.reverseOrder()); }
		} catch (Exception e) {
			AppUtils.showToast(this, "Cannot access file");
			loadDirectory(AppUtils.notesDir);
		}

		// A new adapter of the themed or plain kind is made on every load, chosen by comparing
		// themeName with the listtheme string.
		if (AppUtils.themeName.equals(getString(R.string.listtheme))) {
			if(themeListAdapter != null) { themeListAdapter = null; }
			themeListAdapter = new ThemedFileListAdapter(this);
			setListAdapter(themeListAdapter);
		} else {
				if(listAdapter != null) { listAdapter = null; }
				listAdapter = new FileListAdapter(this);
				setListAdapter(listAdapter);
		}
	}

	/**
	 * Reverses encryptCopyRecursive: folders are recreated without ".fnc", encrypted text and
	 * images are decrypted, and any other file is copied unchanged. Each call catches its own
	 * exceptions, so one failing file shows the bad-password toast while the loop in the parent
	 * call goes on.
	 */
	public final void decryptCopyRecursive(File src, File dst) {
		try {
			if(src.isDirectory()) {
				if (!dst.exists()) {
					// A missing destination folder is replaced by the source path with ".fnc"
					// removed, so "/n/X.fnc" is recreated as "/n/X" next to it.
					String dstPath = src.getPath().replaceAll(".fnc", "");
					dst = new File(dstPath);
					dst.mkdir();
				}

				String files[] = src.list();
			    for (int i = 0; i < files.length; i++){
			      File srcChild = new File(src, files[i]);
			      File dstChild = new File(dst, files[i]);
			      decryptCopyRecursive(srcChild, dstChild);
			    }
			} else {
					String text = "", dec;
					int ext;
					boolean decrypted = false;
					if (src.getName().endsWith(".txt.enc") || src.getName().endsWith(".TXT.enc")) {
						text = readFileText(src);
						dec = CryptoUtil.decryptText(password, text);
						ext = src.getName().lastIndexOf(".enc");
						// dst still ends in ".enc" here; decryptToFile strips that suffix to get
						// the output path.
						decryptToFile(dec, src.getName().substring(0, ext), dst);
						decrypted = true;
					} if (src.getName().endsWith(".jpg.enc") || src.getName().endsWith(".JPG.enc") ||
							src.getName().endsWith(".png.enc") || src.getName().endsWith(".PNG.enc")) {
						text = readFileText(src);
						Bitmap bitmap = CryptoUtil.decryptBitmap(password, text);
						ext = src.getPath().lastIndexOf(".enc");
						// The image goes beside the source, with ".enc" cut off and ".fnc" removed
						// from the path.
						saveBitmap(bitmap, src.getPath().substring(0, ext).replaceAll(".fnc", ""));
						decrypted = true;
					}

					// Files that are neither encrypted text nor encrypted images are copied as
					// they are.
					if (!decrypted) {
						String sr = src.getPath();
			      String ds = dst.getPath();
			      FileChannel inChannel = new FileInputStream(sr).getChannel();
			      FileChannel outChannel = new FileOutputStream(ds).getChannel();
			      outChannel.transferFrom(inChannel, 0, inChannel.size());
			      inChannel.close();
			      outChannel.close();
					}
			}
		} catch (Exception e) {
			AppUtils.showToast(this, getString(R.string.badpswd));
		}
  }

	final void openPriorityList() {
		nextIntent = new Intent(this, PriorityList.class);
		startActivityForResult(nextIntent, 1);
	}

	/**
	 * Copies src into dst, encrypting text and image files on the way. A new folder gets ".fnc"
	 * appended, and its children are placed inside that renamed folder, so "X" becomes
	 * "X.fnc/a.txt.enc".
	 */
	public final void encryptCopyRecursive(File src, File dst) {
		if(src.isDirectory()) {
			if (!dst.exists()) {
				String dstPath = dst.getPath();
				// The ".fnc" suffix is what onCreateContextMenu checks to offer decrypt instead of
				// rename and encrypt.
				dstPath += ".fnc";
				dst = new File(dstPath);
				dst.mkdirs();
			}

			String files[] = src.list();
	    for (int i = 0; i < files.length; i++){
	      File srcChild = new File(src, files[i]);
	      File dstChild = new File(dst, files[i]);
	      encryptCopyRecursive(srcChild, dstChild);
	      }
		} else {
			try {
					String text = "", output = "", enc = "";
					boolean encrypted = false;
					if (src.getName().endsWith(".txt") || src.getName().endsWith(".TXT")) {
						text = readFileText(src);
						enc = CryptoUtil.encryptText(password, text);
						output = src.getName() + ".enc";
						// output only names the scratch file; encryptToFile writes to dst +
						// ".enc".
						encryptToFile(enc, output, dst);
						encrypted = true; }

					if (src.getName().endsWith(".jpg") || src.getName().endsWith(".JPG") ||
							src.getName().endsWith(".png") || src.getName().endsWith(".PNG")) {
						Bitmap map = BitmapFactory.decodeStream(new FileInputStream(src),null,null);
						enc = CryptoUtil.encryptBitmap(password, map);
						output = src.getName() + ".enc";
						encryptToFile(enc, output, dst);
						encrypted = true;
					}

					// Other files are copied unencrypted, and a copy failure is silent.
					if (!encrypted) {
						try {
							String sr = src.getPath();
				      String ds = dst.getPath();
				      FileChannel inChannel = new FileInputStream(sr).getChannel();
				      FileChannel outChannel = new FileOutputStream(ds).getChannel();
				      outChannel.transferFrom(inChannel, 0, inChannel.size());
				      inChannel.close();
				      outChannel.close();
					  } catch (IOException e) {

					  }
					}
			} catch (Exception e) {
		e.printStackTrace();
				AppUtils.showToast(this, "Cannot encrypt " + e.getMessage());
			}
		}
  }

	/**
	 * Opens the help page, marked as started from this screen.
	 */
	final void openHelp() {
		nextIntent = new Intent(this, HelpPage.class);
		extras = new Bundle();
		extras.putString("source", "DirContent");
		nextIntent.putExtras(extras);
		startActivityForResult(nextIntent, 1);
	}

	/**
	 * Opens the mail list in list-only mode.
	 */
	final void openMailList() {
		nextIntent = new Intent(this, MailList.class);
		extras = new Bundle();
		extras.putString("msg", "listOnly");
		extras.putString("type", " ");
		nextIntent.putExtras(extras);
		startActivityForResult(nextIntent, 1);
	}

	// Scales a taken photo to the screen size and saves it as JPEG
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		try {
		// Only request code 12 is handled; imageName must name a file in the folder on screen.
		if (requestCode == 12) {
			sourceBitmap = BitmapFactory.decodeFile(AppUtils.currentNotesDir.getPath() + "/" + imageName);

			display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
			int selected_width = display.getWidth();
			int selected_height = display.getHeight();
			// Scaled to the display's exact width and height, so the output takes the screen's
			// aspect ratio and not the photo's.
			scaledBitmap = Bitmap.createScaledBitmap(sourceBitmap, selected_width, selected_height, true);

			try { File drawingFile = new File(AppUtils.currentNotesDir, imageName);
	       BufferedOutputStream bos = new BufferedOutputStream (new FileOutputStream(drawingFile), 8000);
	       // The scaled image overwrites the original file under the same name.
	       scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
	       bos.flush(); bos.close();
	       loadDirectory(AppUtils.currentNotesDir);

	       scaledBitmap.recycle();
	       scaledBitmap = null;
	      }
	      catch (Exception e) { AppUtils.showToast(this, "Cannot access file"); loadDirectory(AppUtils.notesDir); }
			// The source bitmap is recycled after the write attempt, whether or not that attempt
			// succeeded.
			sourceBitmap.recycle();
			sourceBitmap = null;
    	}
		} catch (Exception e) { AppUtils.showToast(this, "Cannot access file"); loadDirectory(AppUtils.notesDir); }
	}

		/**
		 * Runs the action picked from the long-press menu on selectedFile. The IDs match the ones
		 * added in onCreateContextMenu, and every ID returns true, including 8 (cancel), which
		 * falls to default.
		 */
		@Override
		public boolean onContextItemSelected(MenuItem item) {

	    menuItemId = item.getItemId();

	    switch(menuItemId) {

	    // Only opens the confirmation dialog; deletion happens in its listener.
	    case 4: confirmDelete();
	    		  break;

	    // selectedPath seeds the rename field. "list.chk.txt" becomes "list" and "a.png" becomes
	    // "a". Folders, and files when nameStart is 0, keep the full name.
	    case 5: if (selectedFile.isFile() && nameStart > 0) {
	    	  				boolean isChecklist = false;
	    	  				if (selectedFile.getName().endsWith(".chk.txt")) {
	    	  					isChecklist = true;
	  	  					int ext = selectedFile.getName().lastIndexOf(".chk.txt");
	  	  					selectedPath = selectedFile.getName().substring(0, ext); }

	    	  				if (isChecklist == false) {
	    	  					int ext = selectedFile.getName().lastIndexOf(".");
	    	  					selectedPath = selectedFile.getName().substring(0, ext); } }
	    	  			else { selectedPath = selectedFile.getName(); }
	    		renameField.setText(selectedPath);
	    		renameDialog.show();
	    			break;

	    // Nothing moves yet: the flag makes the next long press choose the destination folder.
	    case 6: AppUtils.showToast(DirContent.this, getString(R.string.destfolder));
	    		  moveMode = true;
	    			break;

	    // Moves the item into the notes root and updates the alarm database's folder path and
	    // priority row.
	    case 7: selectedPath = selectedFile.getPath();
	    	   	selectedFile.renameTo(new File(AppUtils.notesDir, selectedFile.getName()));
	    	  noteDb.open();
	    	  // File objects don't change when renamed, so selectedFile still holds the old path
	    	  // and can serve as the old key here.
	    	  noteDb.renameFolder(selectedFile.getPath(), AppUtils.notesDir.getPath() + "/" + selectedFile.getName());
	    	  // The priority row is looked up by name and the old parent folder, and then
	    	  // re-pointed at the notes root.
	    	  priorityCursor = noteDb.queryPriority(selectedFile.getName(), selectedFile.getParent());
	    	  if (priorityCursor != null && priorityCursor.getCount() > 0) {
			        long currentId = priorityCursor.getLong(priorityCursor.getColumnIndexOrThrow("_id"));
			        noteDb.updateFolder(currentId, AppUtils.notesDir.getPath());
	    	  }

	    	  noteDb.close();
	    	  if (priorityCursor != null) priorityCursor.close();

	    		if (selectedFile.isDirectory()) { AppUtils.showToast(DirContent.this, getString(R.string.foldermoved)); }
					else AppUtils.showToast(DirContent.this, getString(R.string.filemoved));

	    		loadDirectory(AppUtils.notesDir);
	    	  break;

	    case 9:
	    	AppUtils.currentFileName = selectedFile.getName();
	    	noteDb.open();
	    	priorityCursor = noteDb.queryPriority(AppUtils.currentFileName, AppUtils.currentNotesDir.getPath());
	    	if (priorityCursor != null && priorityCursor.getCount() > 0) {
	    		currentPriority = priorityCursor.getString(priorityCursor.getColumnIndexOrThrow("level"));
	    	} else { currentPriority = "None"; }
	    	// Maps the stored level to a spinner position: None 0, High 1, Medium 2, xlow 3. Any
	    	// other value leaves the spinner where it was.
	    	if (currentPriority.equals("None")) { prioritySpinner.setSelection(0); }
	    	if (currentPriority.equals("High")) { prioritySpinner.setSelection(1); }
	    	if (currentPriority.equals("Medium")) { prioritySpinner.setSelection(2); }
	    	if (currentPriority.equals("xlow")) { prioritySpinner.setSelection(3); }
	    	noteDb.close();
	    	if (priorityCursor != null) priorityCursor.close();
	    	priorityDialog.show();
	    	break;

	    // Titles the copy dialog with the stripped name; CopyFileListener does the copy.
	    case 10: copyDialog.setTitle(AppUtils.stripExtension(selectedFile.getName()));
	    	    copyDialog.show();
	    	    break;

      // A folder is handed to the shortcut screen as "folder", and this activity finishes.
      case 11: if (selectedFile.isDirectory()) {
      	AppUtils.pendingSubject = "folder";
      	AppUtils.currentFileName = selectedFile.getName();
      	openShortcut(); finish();
      }

      if (selectedFile.isFile()) {
      	if (selectedFile.getName().endsWith(".txt") || selectedFile.getName().endsWith(".TXT"))
      		{  if (selectedFile.getName().endsWith(".chk.txt") || selectedFile.getName().endsWith(".chk.TXT"))
      			{
      				AppUtils.pendingSubject = "checklist";
      				}
      			  else { AppUtils.pendingSubject = "text"; }
      		  }

      	if (selectedFile.getName().endsWith(".jpg") || selectedFile.getName().endsWith(".gif") ||
      			selectedFile.getName().endsWith(".GIF") || selectedFile.getName().endsWith(".JPG"))
      		  { AppUtils.pendingSubject = "drawing"; }

      	if (selectedFile.getName().endsWith(".png") || selectedFile.getName().endsWith(".PNG"))
      		{ AppUtils.pendingSubject = "photo"; }

      	if (selectedFile.getName().endsWith(".alr")) {
      		AppUtils.pendingSubject = "alarm";
      	}

      	if (selectedFile.getName().endsWith(".3gp") || selectedFile.getName().endsWith(".mp3") ||
      			selectedFile.getName().endsWith(".wav") || selectedFile.getName().endsWith(".m4a") ||
      			selectedFile.getName().endsWith(".3GP") || selectedFile.getName().endsWith(".MP3") ||
      			selectedFile.getName().endsWith(".WAV") || selectedFile.getName().endsWith(".M4A")) {
      		AppUtils.pendingSubject = "audio";
      	}

      	// A file whose extension matches none of the cases above keeps whatever pendingSubject was
      	// set before.
      	AppUtils.currentFileName = selectedFile.getName();
				openShortcut(); finish();
      }
      break;

	    // Opens the alarm editor linked to this file's path, then finishes this activity.
	    case 13:
	    			openAlarmEditor(selectedFile.getPath());
	    	    finish(); break;

	    case 14: shareFile("txt"); break;

	    case 15: shareFile("img"); break;

	    case 16: showPasswordDialog(false, selectedFile, false);
	    	break;

	    case 17: showPasswordDialog(true, selectedFile, false);
	    	break;

	    case 18:
	    	try {
	    		if (selectedFile.isDirectory()) {
	    			File folderToZip = new File(selectedFile.getPath());
	    			ArrayList<String> filenames = new ArrayList<String>();
	    			ZipUtil.listFilesRecursive(folderToZip, filenames);
	    			// A folder is zipped into its parent: "/n/Work" has its last "/" at index 2,
	    			// so the archive goes into "/n".
	    			int ext = selectedFile.getPath().lastIndexOf("/");
	    			ZipUtil.zipFiles(selectedFile.getPath().substring(0, ext), folderToZip, filenames);
	    			loadDirectory(AppUtils.currentNotesDir);
	    			break; }

	    		// A single file is zipped beside itself, so "a.txt" becomes "a.txt.zip".
	    		String outFilename = selectedFile.getPath() + ".zip";
	    		ZipUtil.zipSingleFile(selectedFile.getPath(), outFilename);
	    		loadDirectory(AppUtils.currentNotesDir); }

	    	catch (Exception e) { AppUtils.showToast(DirContent.this, "Cannot zip file"); loadDirectory(AppUtils.notesDir); }

	    	break;

	    // Unzips right away from the menu, without the confirmation dialog that a tap shows.
	    case 19: 	unzipFile(selectedFile);
	    	break;

      case 20: showPasswordDialog(true, selectedFile, true);
    	break;

      default:
    	break;
	    }
	    return true;
	}

/**
 * Builds the screen and all of its dialogs when external storage is mounted; otherwise it shows a
 * toast and finishes. Any exception during setup shows an "E1" error toast and finishes.
 */
@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	    try {
	    noteStore = new NoteStore(this);
			notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	    shellRunner = new CommandRunner();
	    noteDb = new AlarmDatabase(this);

	    if (AppUtils.isStorageMounted()) {
      priorityDialog = new PriorityDialog(this);
      prioritySpinner = (Spinner) priorityDialog.findViewById(R.id.spinner);
      // Creates the current notes folder if it is missing, so the first loadDirectory has a folder
      // to list.
      if (!AppUtils.currentNotesDir.exists()) { AppUtils.currentNotesDir.mkdirs(); }
      setContentView(R.layout.dir_list);
      mainLayout = (LinearLayout) findViewById(R.id.mainlayout);
      mainLayout.setBackgroundColor(AppUtils.backgroundColor);
      currentDir = AppUtils.currentNotesDir;
      setTitleColor(Color.YELLOW);
      // The list is filled before the buttons and dialogs exist, so loadDirectory must not depend
      // on them here.
      loadDirectory(currentDir);

      Button btnAddFolder = (Button) findViewById(R.id.addFolder);
      btnAddFolder.setTextColor(AppUtils.titleColor);
      btnAddFolder.setText(R.string.folder);
      btnAddFolder.setOnClickListener(new ShowNewFolderListener(this));

      Button btnAddNote = (Button) findViewById(R.id.addNote);
      btnAddNote.setTextColor(AppUtils.titleColor);
      btnAddNote.setOnClickListener(new OpenPasswordsListener(this));

      Button btnBack = (Button) findViewById(R.id.back);
      btnBack.setTextColor(AppUtils.titleColor);
      btnBack.setOnClickListener(new NavigateUpListener(this));

      Button btnMenu = (Button) findViewById(R.id.menu);
      btnMenu.setTextColor(AppUtils.titleColor);
      btnMenu.setOnClickListener(new MenuClickListener(this));

      // Full-screen menu with no title bar; each button gets its own listener, which is given this
      // activity.
      menuDialog = new Dialog(this);
      menuDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      menuDialog.setContentView(R.layout.diag_menu);
      menuDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      ((Button) menuDialog.findViewById(R.id.text)).setOnClickListener(new TextNoteClickListener(this));
      ((Button) menuDialog.findViewById(R.id.search)).setOnClickListener(new SearchClickListener(this));
      ((Button) menuDialog.findViewById(R.id.alarm)).setOnClickListener(new AlarmClickListener(this));
      ((Button) menuDialog.findViewById(R.id.drawing)).setOnClickListener(new DrawingClickListener(this));
      ((Button) menuDialog.findViewById(R.id.audio)).setOnClickListener(new AudioClickListener(this));
      ((Button) menuDialog.findViewById(R.id.checklist)).setOnClickListener(new OpenChecklistListener(this));
      ((Button) menuDialog.findViewById(R.id.photo)).setOnClickListener(new OpenCameraListener(this));
      ((Button) menuDialog.findViewById(R.id.importnote)).setOnClickListener(new OpenSdcardListListener(this));
      ((Button) menuDialog.findViewById(R.id.gallery)).setOnClickListener(new OpenGalleryListener(this));
      ((Button) menuDialog.findViewById(R.id.address)).setOnClickListener(new OpenMailListListener(this));
      ((Button) menuDialog.findViewById(R.id.priority)).setOnClickListener(new OpenPriorityListListener(this));
      ((Button) menuDialog.findViewById(R.id.cancel)).setOnClickListener(new DismissOnlyListener(this));
      ((Button) menuDialog.findViewById(R.id.help)).setOnClickListener(new OpenHelpListener(this));
      ((Button) menuDialog.findViewById(R.id.settings)).setOnClickListener(new OpenSettingsListener(this));
      ((Button) menuDialog.findViewById(R.id.calend)).setOnClickListener(new OpenCalendarListener(this));

      exitDialog = new Dialog(this);
      exitDialog.setContentView(R.layout.diagexit);
      ((Button) exitDialog.findViewById(R.id.btnexit)).setOnClickListener(new ClearFlagAndExitListener(this));
      ((Button) exitDialog.findViewById(R.id.btncancel)).setOnClickListener(new DismissExitDialogListener(this));
      exitDialog.setTitle(getString(R.string.exitapp));

      newFolderDialog = new Dialog(this);
      newFolderDialog.setContentView(R.layout.diagdir);
      dirNameField = (EditText) newFolderDialog.findViewById(R.id.txt);
      dirNameField.setInputType(InputType.TYPE_CLASS_TEXT);
      ((Button) newFolderDialog.findViewById(R.id.btnadd)).setOnClickListener(new CreateFolderListener(this));
      cancelButton = (Button) newFolderDialog.findViewById(R.id.btncancel);
      cancelButton.setOnClickListener(new DismissFolderDialogListener(this));
      newFolderDialog.setTitle(getString(R.string.dirname));

    		renameDialog = new Dialog(this);
        renameDialog.setContentView(R.layout.diagrename);
        renameField = (EditText) renameDialog.findViewById(R.id.txt);
        renameField.setInputType(InputType.TYPE_CLASS_TEXT);
        saveButton = (Button) renameDialog.findViewById(R.id.btnsave);
        saveButton.setOnClickListener(new RenameFileListener(this));
        cancelButton = (Button) renameDialog.findViewById(R.id.btncancel);
        cancelButton.setOnClickListener(new DismissRenameDialogListener(this));
        renameDialog.setTitle(getString(R.string.newname));

        copyDialog = new Dialog(this);
        copyDialog.setContentView(R.layout.diag_entertxt2);
     	  copyNameField = (EditText) copyDialog.findViewById(R.id.txt);
    	  copyNameField.setInputType(InputType.TYPE_CLASS_TEXT);
        copyNameField.setText("");
        Button okButton = (Button) copyDialog.findViewById(R.id.ok);
        okButton.setText(getString(R.string.copy));
        okButton.setOnClickListener(new CopyFileListener(this));
        Button noButton = (Button) copyDialog.findViewById(R.id.no);
        noButton.setText(getString(R.string.cancel));
        noButton.setOnClickListener(new DismissCopyDialogListener(this));

        decryptDialog = new Dialog(this);
        decryptDialog.setContentView(R.layout.diagdecrypt);
        ((Button) decryptDialog.findViewById(R.id.decrypt)).setOnClickListener(new DecryptFileListener(this));
        viewButton = (Button) decryptDialog.findViewById(R.id.view);
        viewButton.setOnClickListener(new ViewDecryptedListener(this));
        // Hidden by default; onListItemClick shows it only for encrypted plain-text notes.
        viewButton.setVisibility(View.GONE);
        ((Button) decryptDialog.findViewById(R.id.cancel)).setOnClickListener(new DismissDecryptDialogListener(this));

        unzipDialog = new Dialog(this);
        unzipDialog.setContentView(R.layout.diagzip);
        ((Button) unzipDialog.findViewById(R.id.unzip)).setOnClickListener(new ConfirmUnzipListener(this));
        ((Button) unzipDialog.findViewById(R.id.cancel)).setOnClickListener(new DismissUnzipDialogListener(this));

        searchDialog = new Dialog(this);
        searchDialog.setContentView(R.layout.diag_entertxt2);
        searchDialog.setTitle(getString(R.string.searchnote));
        searchField = (EditText) searchDialog.findViewById(R.id.txt);
        Button searchOkButton = (Button) searchDialog.findViewById(R.id.ok);
        searchOkButton.setText(getString(R.string.search));
        searchOkButton.setOnClickListener(new SearchFilesListener(this));
        Button searchNoButton = (Button) searchDialog.findViewById(R.id.no);
        searchNoButton.setText(getString(R.string.cancel));
        searchNoButton.setOnClickListener(new DismissSearchDialogListener(this));

        deleteDialog = new Dialog(this);
        deleteDialog.setContentView(R.layout.diag_delete);
        warningText = (TextView) deleteDialog.findViewById(R.id.warndel);
        ((Button) deleteDialog.findViewById(R.id.delete)).setOnClickListener(new DeleteFileListener(this));
        ((Button) deleteDialog.findViewById(R.id.cancel)).setOnClickListener(new DismissDeleteDialogListener(this));

      // Lets a long press on list rows open the context menu built in onCreateContextMenu.
      registerForContextMenu(getListView()); }
	    else { AppUtils.showToast(this, getString(R.string.nocard));
        finish();
      } }

 catch (Exception e) { AppUtils.showErrorToast(this, "E1 ", e); finish(); }

}

	/**
	 * Handles a long press in one of three modes: import (AppUtils.autoSave), move (moveMode), or
	 * a normal menu built from the item's type.
	 */
	@Override
    public void onCreateContextMenu(ContextMenu menu, View v,
        ContextMenu.ContextMenuInfo menuInfo) {
            super.onCreateContextMenu(menu, v, menuInfo);
      			AdapterView.AdapterContextMenuInfo info;
      			// Without adapter position info there is no item to act on, so the root is
      			// reloaded and no menu is built.
      			try { info = (AdapterView.AdapterContextMenuInfo) menuInfo; }
          	catch (ClassCastException e) {
        	  	AppUtils.showToast(DirContent.this, "Cannot access file");
        	  	loadDirectory(AppUtils.notesDir);
        	  	return;
        	  }

          	getListAdapter().getItemId(info.position);

      			// Import mode: the chosen folder or file is added to the notes database
      			if (AppUtils.autoSave) {
      				// Import mode: a folder becomes a folder note plus notes for its text and
      				// image files; a single file becomes one note. Afterwards the flag is cleared
      				// and SafeContent opens.
      				selectedFile = (File) getListView().getItemAtPosition(info.position);

      				if (selectedFile.isDirectory()) {

      					noteStore.open();
      					noteStore.insertNote(selectedFile.getName(), AppUtils.separator, "", "", "folder");
      		  		noteStore.close();

      		  		File[] children = selectedFile.listFiles();
      		  		int importCount = 0;

      		  		// Counts the matching children first so that fileArray can be sized exactly;
      		  		// the second loop then fills it in the same order.
      		  		for (int i = 0; i < children.length; i++) {
      		  			if (children[i].getName().endsWith(".txt") || children[i].getName().endsWith(".TXT")
      		  					|| children[i].getName().endsWith(".jpg") || children[i].getName().endsWith(".JPG")
      		  					|| children[i].getName().endsWith(".png") || children[i].getName().endsWith(".PNG")) {
      		  				importCount++; } }

      		  		File[] fileArray = new File[importCount];
      		  		int x = 0;
      		  		for (int i = 0; i < children.length; i++) {
      		  			if (children[i].getName().endsWith(".txt") || children[i].getName().endsWith(".TXT")
      		  					|| children[i].getName().endsWith(".jpg") || children[i].getName().endsWith(".JPG")
      		  					|| children[i].getName().endsWith(".png") || children[i].getName().endsWith(".PNG")) {
      		  				fileArray[x] = children[i];
      		  				x++; }}

      					// The count shown is the number of importable files found, before any
      					// import is attempted.
      					AppUtils.showLongToast(DirContent.this, getString(R.string.importing) + " " +
      				  		fileArray.length + " " + getString(R.string.in) + " " +  AppUtils.restoreQuotes(AppUtils.separator + selectedFile.getName()) + "/");
      					try {
      					for (int i = 0; i < fileArray.length; i++) {
      						importNote(fileArray[i].getName(), selectedFile.getPath()); } }
      					catch (Exception e) {
      						AppUtils.showToast(DirContent.this, "Cannot access file");
      						loadDirectory(AppUtils.notesDir);
      					}

      					AppUtils.autoSave = false;
      					openSafe(); finish(); }

      				if (selectedFile.isFile()) {
      					int ext = selectedFile.getPath().lastIndexOf("/");
      					importNote(selectedFile.getName(), selectedFile.getPath().substring(0, ext));
      					AppUtils.autoSave = false;
      					openSafe(); finish(); }
      			}

  		if (moveMode) {
  			destDir = (File) getListView().getItemAtPosition(info.position);
  			// If the destination already has an item with that name, only a toast appears and
  			// moveMode stays on, so the next long press tries again.
  			if (new File(destDir, selectedFile.getName()).exists())
  				 { AppUtils.showToast(this, getString(R.string.othernote)); }
  			else {
  			selectedPath = selectedFile.getPath();
  			destPath = destDir.getPath();
  			// After renameTo, selectedFile still holds the old path, so the database lookups below
  			// use the old name and folder.
  			selectedFile.renameTo(new File(destDir, selectedFile.getName()));

  			noteDb.open();
  			priorityCursor = noteDb.queryPriority(selectedFile.getName(), selectedFile.getParent());

  		    String movedName = selectedFile.getName();
  		    int nameLength = movedName.length();
  		    String ext2 = " ";
  				// Checks the fourth character from the end: "note.txt" (length 8) gives
  				// substring(4,5) = "." and takes the file branch, while "notes" gives "o" and
  				// takes the folder branch. Names of 4 characters or fewer keep " ".
  				if (nameLength > 4) {
  					ext2 = movedName.substring(nameLength - 4, nameLength - 3);
  			}

  				if (priorityCursor != null) {
  					if (ext2.equals(".")) {
  						if (priorityCursor != null)
      					{ if (priorityCursor.getCount() > 0){
      						long currentId = priorityCursor.getLong(priorityCursor.getColumnIndexOrThrow("_id"));
      						noteDb.updateFolder(currentId, destDir.getPath());
      						} }

  						AppUtils.showToast(DirContent.this, getString(R.string.filemoved)); }
  					else {
  						// A folder's stored paths are renamed from the old location to
  						// destination/name before its priority row is re-pointed.
  						noteDb.renameFolder(selectedFile.getPath(), destDir.getPath() + "/" + selectedFile.getName());
  						if (priorityCursor.getCount() > 0){
      						long currentId = priorityCursor.getLong(priorityCursor.getColumnIndexOrThrow("_id"));
      						noteDb.updateFolder(currentId, destDir.getPath());
      						}

      					AppUtils.showToast(DirContent.this, getString(R.string.foldermoved)); }
  				}
  				noteDb.close();

  		    if (priorityCursor != null) priorityCursor.close();
  			moveMode = false;
  			loadDirectory(AppUtils.currentNotesDir);
  			}
  	} else {

      			// Normal mode: these fields are kept for onContextItemSelected and the dialog
      			// listeners.
      			selectedFile = (File) getListView().getItemAtPosition(info.position);
      			selectedName = selectedFile.getName();
      			boolean fileChoice = false;

      			// Items named like the package folder or the notes root path get no menu entries.
      			if (!selectedName.equals(AppUtils.packageName) && !selectedName.equals(AppUtils.notesDir.getPath())) {
      			if (selectedFile.isDirectory()) {
      				fileChoice = true;

              // Encrypted folders (".fnc") offer decrypt in place of rename and encrypt.
              if (selectedName.endsWith(".fnc")) {
    					menu.add(0, 17, 0, R.string.decrypt); }
              else { menu.add(0, 5, 0, R.string.rename);
              menu.add(0, 16, 0, R.string.encrypt); }

              menu.add(0, 18, 0, R.string.zip);
              menu.add(0, 10, 0, R.string.copy);
              menu.add(0, 4, 0, R.string.delete);
              menu.add(0, 6, 0, R.string.move);
              menu.add(0, 7, 0, R.string.movenote);
              menu.add(0, 8, 0, R.string.cancel);
            }

      			if (selectedName.endsWith(".txt") || selectedName.endsWith(".TXT")) {
      				fileChoice = true;

      				// Checklists get no send, encrypt or zip entries.
      				if (selectedName.endsWith(".chk.txt")) {
      					menu.add(0, 5, 0, R.string.rename);
      					menu.add(0, 10, 0, R.string.copy);
      					menu.add(0, 9, 0, R.string.priority);
      					menu.add(0, 11, 0, R.string.shortcut);
      					menu.add(0, 13, 0, R.string.alarm);
      					menu.add(0, 4, 0, R.string.delete);
      					menu.add(0, 6, 0, R.string.move);
      					menu.add(0, 7, 0, R.string.movenote);
      					menu.add(0, 8, 0, R.string.cancel); }
      				else {
  						    menu.add(0, 14, 0, R.string.send);
  						    menu.add(0, 5, 0, R.string.rename);
        					menu.add(0, 16, 0, R.string.encrypt);
        					menu.add(0, 10, 0, R.string.copy);
        					menu.add(0, 18, 0, R.string.zip);
        					menu.add(0, 9, 0, R.string.priority);
        					menu.add(0, 11, 0, R.string.shortcut);
        					menu.add(0, 13, 0, R.string.alarm);
        					menu.add(0, 4, 0, R.string.delete);
        					menu.add(0, 6, 0, R.string.move);
        					menu.add(0, 7, 0, R.string.movenote);
        					menu.add(0, 8, 0, R.string.cancel); }
  						}

      			if (selectedName.endsWith(".jpg") || selectedName.endsWith(".JPG") ||
      					selectedName.endsWith(".png") || selectedName.endsWith(".PNG")) {
      				fileChoice = true;

      			  menu.add(0, 15, 0, R.string.send);
              menu.add(0, 5, 0, R.string.rename);
      				menu.add(0, 10, 0, R.string.copy);
            menu.add(0, 16, 0, R.string.encrypt);
            menu.add(0, 18, 0, R.string.zip);
            menu.add(0, 9, 0, R.string.priority);
            menu.add(0, 11, 0, R.string.shortcut);
            menu.add(0, 13, 0, R.string.alarm);
  					menu.add(0, 4, 0, R.string.delete);
  					menu.add(0, 6, 0, R.string.move);
  					menu.add(0, 7, 0, R.string.movenote);
  					menu.add(0, 8, 0, R.string.cancel);

            }

      			if (selectedFile.getName().endsWith(".3gp") || selectedFile.getName().endsWith(".mp3") ||
      					selectedFile.getName().endsWith(".wav") || selectedFile.getName().endsWith(".m4a") ||
      					selectedFile.getName().endsWith(".3GP") || selectedFile.getName().endsWith(".MP3") ||
      					selectedFile.getName().endsWith(".WAV") || selectedFile.getName().endsWith(".M4A")) {
      				fileChoice = true;

      				menu.add(0, 5, 0, R.string.rename);
              menu.add(0, 10, 0, R.string.copy);
              menu.add(0, 9, 0, R.string.priority);
      				menu.add(0, 11, 0, R.string.shortcut);
      			  menu.add(0, 13, 0, R.string.alarm);
              menu.add(0, 4, 0, R.string.delete);
              menu.add(0, 6, 0, R.string.move);
              menu.add(0, 7, 0, R.string.movenote);
              menu.add(0, 8, 0, R.string.cancel);
      			}

      			if (selectedName.endsWith(".pdf") || selectedName.endsWith(".PDF")) {
      				fileChoice = true;

      				menu.add(0, 5, 0, R.string.rename);
      				menu.add(0, 4, 0, R.string.delete);
      				menu.add(0, 6, 0, R.string.move);
      				menu.add(0, 7, 0, R.string.movenote);
  					  menu.add(0, 8, 0, R.string.cancel);
      			}

      			if (selectedName.endsWith(".zip") || selectedName.endsWith(".ZIP")) {
      				fileChoice = true;

      				menu.add(0, 19, 0, R.string.unzip);
      				menu.add(0, 15, 0, R.string.send);
      				menu.add(0, 4, 0, R.string.delete);
      				menu.add(0, 6, 0, R.string.move);
      				menu.add(0, 7, 0, R.string.movenote);
  					  menu.add(0, 8, 0, R.string.cancel);
      			}

      			// "a.txt.enc" gets View plus Decrypt; "b.chk.txt.enc" and "c.png.enc" get Decrypt
      			// only.
      			if (selectedName.endsWith(".enc")) {
      				fileChoice = true;
      				if (!selectedName.endsWith(".chk.txt.enc") &&
      						selectedName.endsWith(".txt.enc")) {
      					menu.add(0, 20, 0, R.string.view); }
      				menu.add(0, 17, 0, R.string.decrypt);
      				menu.add(0, 18, 0, R.string.zip);
              menu.add(0, 4, 0, R.string.delete);
              menu.add(0, 6, 0, R.string.move);
              menu.add(0, 7, 0, R.string.movenote);
  					  menu.add(0, 8, 0, R.string.cancel);
      			}

      			// A file whose type matched no block above, a ".gif" for example, still gets
      			// delete, rename and cancel.
      			if (!fileChoice) {
      				menu.add(0, 4, 0, R.string.delete);
       				menu.add(0, 5, 0, R.string.rename);
       				menu.add(0, 8, 0, R.string.cancel); 	}
      			}
         }
     	}

	/**
	 * Adds help, camera, settings and priority items; their IDs are handled in onMenuItemSelected.
	 */
	@Override
	  public boolean onCreateOptionsMenu(Menu menu) {
	    super.onCreateOptionsMenu(menu);
	    menu.add(0, 1, 1, R.string.help).setIcon(android.R.drawable.ic_menu_help);
	    menu.add(0, 12, 1, R.string.photo).setIcon(android.R.drawable.ic_menu_camera);
	    menu.add(0, 3, 1, R.string.settings).setIcon(android.R.drawable.ic_menu_preferences);
	    menu.add(0, 2, 1, R.string.priority).setIcon(android.R.drawable.ic_menu_view);
	    return true;
	}

/**
 * Dismisses each dialog checked here if it is showing, and drops its reference before the activity
 * goes away.
 */
@Override
  protected void onDestroy() {
	   	if(deleteDialog != null) {
	   		if(deleteDialog.isShowing()) {
	   			deleteDialog.dismiss(); }
	      deleteDialog = null;
	      }
	    if(renameDialog != null) {
	   		if(renameDialog.isShowing()) {
	   			renameDialog.dismiss(); }
	      renameDialog = null;
	      }
	    if(priorityDialog != null) {
	   		if(priorityDialog.isShowing()) {
	   			priorityDialog.dismiss(); }
	      priorityDialog = null;
	      }
	    if(copyDialog != null) {
	   		if(copyDialog.isShowing()) {
	   			copyDialog.dismiss(); }
	      copyDialog = null;
	      }
	    if(newFolderDialog != null) {
	   		if(newFolderDialog.isShowing()) {
	   			newFolderDialog.dismiss(); }
	      newFolderDialog = null;
	      }
	    if(exitDialog != null) {
	   		if(exitDialog.isShowing()) {
	   			exitDialog.dismiss(); }
	      exitDialog = null;
	      }

       if(spareDialog != null) {
	   		if(spareDialog.isShowing()) {
	   			spareDialog.dismiss(); }
       spareDialog = null;
	      }

       if(menuDialog != null) {
	   		if(menuDialog.isShowing()) {
	   			menuDialog.dismiss(); }
       menuDialog = null;
	      }

	    super.onDestroy();
}

/**
 * Back on the first press: at the notes root it reloads the root and asks to exit; anywhere else
 * it goes up one folder. Returning true consumes the key.
 */
@Override
public boolean onKeyDown(int keyCode, KeyEvent event)  {

	if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
		currentPath = AppUtils.currentNotesDir.getPath();
		if (currentPath.equals(AppUtils.notesDir.getPath())) {
			loadDirectory(AppUtils.notesDir); exitDialog.show();
		}
		else { loadDirectory(AppUtils.currentNotesDir.getParentFile()); }
	return true; }
	return super.onKeyDown(keyCode, event); }

@Override
protected void onListItemClick(ListView l, View v, int position, long id) {

super.onListItemClick(l, v, position, id);
try {
	// The tapped item is stored in currentDir even when it is a file; for a file, the folder on
	// screen becomes its parent.
	currentDir = (File)getListView().getItemAtPosition(position);
	if (currentDir.isDirectory()) {
		if (currentDir.getPath().equals(AppUtils.notesDir.getPath())) {
			relativePaths = true;
		} AppUtils.currentNotesDir = currentDir;
				loadDirectory(currentDir); }

	if (currentDir.isFile()) {
		AppUtils.currentNotesDir = currentDir.getParentFile();
		selectedFileName = currentDir.getName();

		// Each extension starts its matching viewer and finishes this activity; ".chk.txt" and
		// ".chk.TXT" open CheckList instead of NoteViewer.
		if (selectedFileName.endsWith(".txt") || selectedFileName.endsWith(".TXT")) {
			 AppUtils.currentFileName = selectedFileName;

			if (!selectedFileName.endsWith(".chk.txt") && !selectedFileName.endsWith(".chk.TXT")) {
				nextIntent = new Intent(this, NoteViewer.class);
				startActivityForResult(nextIntent, 1);
				finish();
			}
			else {
				nextIntent = new Intent(this, CheckList.class);
				startActivityForResult(nextIntent, 1);
				finish();
			}
		}

		if (selectedFileName.endsWith(".jpg") || selectedFileName.endsWith(".png") ||
				selectedFileName.endsWith(".gif") || selectedFileName.endsWith(".GIF") || selectedFileName.endsWith(".JPG") ||selectedFileName.endsWith(".PNG")) {
			AppUtils.currentFileName = selectedFileName;
			nextIntent = new Intent(this, PaintViewer.class);
			startActivityForResult(nextIntent, 1);
			finish();
		}

		if (selectedFileName.endsWith(".3gp") || selectedFileName.endsWith(".mp3") ||
				selectedFileName.endsWith(".wav") || selectedFileName.endsWith(".m4a") ||
				selectedFileName.endsWith(".3GP") || selectedFileName.endsWith(".MP3") ||
				selectedFileName.endsWith(".WAV") || selectedFileName.endsWith(".M4A")) {
			AppUtils.currentFileName = selectedFileName;
			nextIntent = new Intent(this, RecordPlay.class);
			startActivityForResult(nextIntent, 1);
			finish();
		}

		if (selectedFileName.endsWith(".pdf") || selectedFileName.endsWith(".PDF")) {
			AppUtils.currentFileName = selectedFileName;
			try {
				File file = new File(AppUtils.currentNotesDir + "/" + AppUtils.currentFileName);
				PackageManager packageManager = getPackageManager();
	      Intent testIntent = new Intent(Intent.ACTION_VIEW);
	      testIntent.setType("application/pdf");
	      // The PDF opens only if some installed activity handles "application/pdf" and the file
	      // still exists; otherwise the cannotpdf toast is shown.
	      if (packageManager.queryIntentActivities(testIntent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0 && file.isFile()) {
	      	Intent openPdfIntent = new Intent();
				  openPdfIntent.setAction(Intent.ACTION_VIEW);
				  openPdfIntent.setDataAndType(Uri.fromFile(file), "application/pdf");
				  startActivity(openPdfIntent); }
				else { AppUtils.showToast(this, getString(R.string.cannotpdf)); }
			} catch (Exception e) { AppUtils.showToast(this, getString(R.string.cannotpdf)); }
		}

		// "a.txt.enc" shows the View button; "b.chk.txt.enc" and "c.png.enc" hide it.
		if (selectedFileName.endsWith(".enc")) {
			if (!selectedFileName.endsWith(".txt.enc") && !selectedFileName.endsWith(".TXT.enc")) {
				viewButton.setVisibility(View.GONE); }
			else if (!selectedFileName.endsWith(".chk.txt.enc") && !selectedFileName.endsWith(".chk.TXT.enc")) {
				viewButton.setVisibility(View.VISIBLE); }
			else { viewButton.setVisibility(View.GONE); }
			decryptDialog.setTitle(currentDir.getName());
			decryptDialog.show();
		}

		if (selectedFileName.endsWith(".zip") || selectedFileName.endsWith(".ZIP")) {
			unzipDialog.setTitle(currentDir.getName());
			unzipDialog.show();
		}

		if (selectedFileName.endsWith(".alr")) {
						AppUtils.currentFileName = selectedFileName;
						// The alarm text is loaded into AppUtils.noteText before the alarm viewer
						// starts.
						loadNoteContent();
						nextIntent = new Intent(this, AlarmViewer.class);
						startActivityForResult(nextIntent, 1);
						finish();
		}
	}

	// A tapped item that no longer exists on disk only shows a toast, and the folder is reloaded.
	if (!currentDir.exists()) {
		 AppUtils.showToast(DirContent.this, getString(R.string.filedeleted));
		 loadDirectory(AppUtils.currentNotesDir);
	}

	} catch (Exception e) {
		AppUtils.showToast(DirContent.this, getString(R.string.filedeleted));
		loadDirectory(AppUtils.notesDir);
		}
	}

	/**
	 * Each options item opens its screen and then finishes this activity; any other ID goes to the
	 * superclass.
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
	  switch (item.getItemId()) {
	  case 1:
	      openHelp();
	      finish();
	      return true;
	  case 2:
			openPriorityList();
			finish();
			return true;
	  case 3:
			openSettings();
			finish();
			return true;
	  case 12:
			openCamera();
			finish();
			return true;
	  default:
	      return super.onMenuItemSelected(featureId, item);
	  }
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
