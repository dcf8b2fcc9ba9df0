/*
 * Shows a password-protected list of notes, drawings, photos and sub-dossiers stored in NoteStore.
 * The current dossier path is kept in the shared static AppUtils.separator, so navigation is done
 * by changing that path and calling loadNotes. onCreate opens the store and builds every dialog
 * once. It then either lists the dossier at once or asks for the password, first creating one if
 * none is stored; checkPassword loads the list on success. A long-press stores the chosen row's
 * details in fields that onContextItemSelected and the dialog listeners read later. A move takes
 * two long-presses: menu item 13 sets moveMode, and the next long-press picks the destination
 * folder instead of opening a menu.
 */
package com.dalvivex.extranote;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * 
 * Condition here is :
 * 1) Opening a dossier which is protected by password
 * 2) Browsing inside the updated list of all notes protected by password
 * 3) Managing notes inside the dossier (add, move, delete, rename and displaying notes
 * 
 */

public class SafeContent extends ListActivity {
	/** Database access */
	NoteStore noteDb;
	/**
	 * Shared by nearly every method: each query replaces it and is passed to startManagingCursor,
	 * and whichever cursor is held last is closed in onDestroy.
	 */
	Cursor cursor;

	/** Declaring dialogs here */
	Dialog lockDialog;

	/**
	 * Built once in onCreate and reused for every selection; their buttons are wired to listener
	 * classes that are given this activity.
	 */
	Dialog exitDialog;
	Dialog addFolderDialog;
	Dialog renameDialog;
	Dialog deleteDialog;
	Dialog changeQuestionDialog;
	Dialog priorityDialog;
	Dialog menuDialog;
	/**
	 * Text fields inside addFolderDialog and renameDialog; renameInput is filled with the item's
	 * restored title before renameDialog is shown.
	 */
	EditText folderNameInput;
	EditText renameInput;

	/** Declaring intents here */
	static Intent launchIntent = null;
	/**
	 * Reassigned each time another activity is launched, so it only ever holds the extras of the
	 * latest launch.
	 */
	Bundle extras = null;

	private TextView warningText;
	Spinner prioritySpinner;
	/**
	 * Replaced on every password dialog, so each dialog gets its own builder and a fresh input
	 * field.
	 */
	AlertDialog.Builder dialogBuilder;
	/**
	 * A new EditText is made on every showPasswordDialog call, so a retry after a wrong password
	 * starts from an empty field.
	 */
	EditText passwordField;
	EditText confirmPasswordField;
	/**
	 * checkPassword compares this with the decrypted stored password from loadStoredPassword.
	 */
	String enteredPassword;
	/**
	 * Filled by checkPassword from the stored password row once more than three attempts have been
	 * made.
	 */
	String securityQuestion;
	String securityAnswer;
	String newPassword;

	/**
	 * Values of the long-pressed row, captured in onCreateContextMenu and used afterwards by the
	 * context menu actions and by the move branch.
	 */
	private String priority;
	private String category;
	private String clickedType;
	private String itemType;
	private String itemTitle;
	private String parentFolder;
	private String noteBody;

	/**
	 * Row id of the long-pressed item; delete, rename, move and export all act on this row.
	 */
	long selectedRowId;
	/**
	 * Row id of the destination chosen while moveMode is on.
	 */
	private long moveTargetId;

	/** Flag set while the destination of a move is being chosen */
	private boolean moveMode = false;

	/** Variables for numbers of tries */
	int failedAttempts = 0;

	/** Streams used for file export */
	FileOutputStream outStream = null;
	OutputStreamWriter outWriter = null;
	FileInputStream inStream = null;
	InputStreamReader inReader = null;
	/**
	 * Export name built in exportItem from the stored title plus ".txt", e.g. "Groceries" becomes
	 * "Groceries.txt".
	 */
	private String fileName;

	/** Export	*/
	private void exportFile(String entryTitle, String dirName) {
		// Copies the app-private file named entryTitle into dirName under the external storage
		// root; it expects writeTextFile to have just written that private file under the same
		// name.
		File exportDir = new File(Environment.getExternalStorageDirectory(), dirName);

		// A false return from mkdirs is not acted on; only a thrown exception sends the user back
		// to DirContent and closes this screen.
		if (!(exportDir.exists())) {
			try {
				exportDir.mkdirs();
			}
			catch(Exception e) {
				openDirContent();
				finish();
			}
		}

		try 
		{
			// Creating the external file inside the export directory
			File externalFile = new File(exportDir, entryTitle); 		

			// An existing external file is never overwritten; the user gets the R.string.othernote
			// toast instead.
			if (!externalFile.exists()) 
			{            
				// Getting the read stream of the internal file
				inStream = openFileInput(entryTitle);

				externalFile.createNewFile();

				// Go to buffer layer
				BufferedOutputStream bufferedWriter = new BufferedOutputStream(new FileOutputStream
								(externalFile),8 * 1000); 		

				// Copies in 1024-byte chunks through a buffered stream of 8 * 1000 = 8000 bytes;
				// read returns -1 at end of stream, which ends the loop.
				byte[] buffer = new byte[1024]; 	
				int n = 0;

				while((n=inStream.read(buffer))>0) 	
				{ 		      
					bufferedWriter.write(buffer,0,n); 		
				} 		

				// Flushing output 		
				bufferedWriter.flush(); 		

				// Closing streams 		
				bufferedWriter.close(); 		
				inStream.close(); 		
			} 
			else 
			{
				AppUtils.showToast(this, getString(R.string.othernote));
			}       
		} 
		catch(Exception e) 
		{
			// Any failure while opening, creating or copying leaves this screen for DirContent.
			openDirContent();
			finish();
		}
	}

	/** Export item	*/
	private void exportItem(String title, String folder, String type) {		
		// The text branch re-reads the row by selectedRowId, not by the title argument, so the
		// file name comes from the stored title.
		if (type.equals("text")) {            
			cursor = noteDb.fetchNote(selectedRowId);

			/** Initial test to see if cursor is null before getting data */
			if(cursor != null) {
				startManagingCursor(cursor);

				// An encrypt value of "yes" means the body is stored encrypted and is decrypted
				// with AesCipher before writing; any other value writes the body as stored.
				String crypto = cursor.getString(cursor.getColumnIndexOrThrow("encrypt"));
				/** Getting the title */
				fileName = cursor.getString(cursor.getColumnIndexOrThrow("title"));
				fileName += ".txt";

				if (crypto.equals("yes")) {
					String encryptedText = cursor.getString(cursor.getColumnIndexOrThrow("body"));

					// A decryption failure opens DirContent and finishes this activity.
					try { noteBody = AesCipher.decrypt("crypto", encryptedText); } 
					catch (Exception e) { openDirContent(); finish(); }
				} else {
					noteBody = cursor.getString(cursor.getColumnIndexOrThrow("body"));
				}

				/** Export method is executed */        		        	
				writeTextFile(fileName, noteBody, AppUtils.notesExternalPath);

				/** Then show a Toast to let the user know where the note is saved */
				AppUtils.showToast(this, getString(R.string.notein) + ' ' + AppUtils.notesDir.getPath());
			}
		}

		/** Export a sub-dossier here */
		if (type.equals("folder")) {
			// Children are found by path, parent folder + title + "/": folder "/" and title "Work"
			// list the rows whose folder is "/Work/".
			cursor = noteDb.fetchNotesInFolder(folder + title + "/"); 

			/** Initial test to see if cursor is null before getting data */
			if(cursor != null) {            	
				startManagingCursor(cursor);
				// Positions the cursor on the first child; the loop below then steps through the
				// rows with moveToNext.
				cursor.moveToFirst();

				// The restored title names the external directory, AppUtils.notesExternalPath +
				// title.
				title = AppUtils.restoreQuotes(title);
				folder = AppUtils.restoreQuotes(folder);

				/** Create subdirectory for destination */
				File dossierDir = new File(Environment.getExternalStorageDirectory(),
						AppUtils.notesExternalPath + title);

				// A dossier is exported only when its external directory does not exist yet;
				// otherwise nothing is written and the R.string.otherfolder toast is shown.
				if (!(dossierDir.exists())) {
					try {
						dossierDir.mkdirs();
					}
					catch(Exception e) {
						openDirContent();
						finish();
					}                	

					// One pass over all children; moveToNext at the end of each pass keeps the
					// column reads aligned with the loop counter.
					for (int i=0; i < cursor.getCount(); i++) {
						String crypto = cursor.getString(cursor.getColumnIndexOrThrow("encrypt"));
						String entryTitle = cursor.getString(cursor.getColumnIndexOrThrow("title"));
						String entryBody = cursor.getString(cursor.getColumnIndexOrThrow("body"));            
						String entryType = cursor.getString(cursor.getColumnIndexOrThrow("type"));
						byte[] b = cursor.getBlob(cursor.getColumnIndexOrThrow("image"));

						// Each child's file name goes through restoreQuotes and then
						// sanitizeFileName; text children get ".txt" and drawings ".jpg".
						String restoredTitle = AppUtils.sanitizeFileName(AppUtils.restoreQuotes(entryTitle));            	

						if (entryType.equals("text")) {
							restoredTitle += ".txt";
							if (crypto.equals("yes")) {
								try { entryBody = AesCipher.decrypt("crypto", entryBody); }
								catch (Exception e) { openDirContent(); finish(); }
							}
							// The body is written to private storage under the same name, then
							// copied into the dossier directory created above.
							writeTextFile(restoredTitle, entryBody, AppUtils.notesExternalPath + title);
						}            		            	

						// The drawing's image blob is decoded to a Bitmap and re-encoded as JPEG
						// at quality 90: child "Sketch" in dossier "Work" becomes
						// notesExternalPath + "Work/Sketch.jpg".
						if (entryType.equals("drawing")) {
							try {
								Bitmap bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
								File archiveFile = new File(Environment.getExternalStorageDirectory(), 
										AppUtils.notesExternalPath + title + "/" + restoredTitle + ".jpg");

								archiveFile.createNewFile();
								BufferedOutputStream bos = new BufferedOutputStream
											(new FileOutputStream(archiveFile), 8 * 1000);	
								bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos); 
								bos.flush();
								bos.close();
							}
							catch(Exception e) {
								openDirContent();
								finish();
							}                		
						}

						// A nested folder child becomes an empty directory; its own rows are not
						// read here.
						if (entryType.equals("folder")) {
							File directory = null;
							try {
								directory = new File(Environment.getExternalStorageDirectory()
										, AppUtils.notesExternalPath + title + "/" + restoredTitle);
								directory.mkdirs();
							}
							catch(Exception e) {
								openDirContent();
								finish();
							}                		
						}
						cursor.moveToNext();
					}

					/** Let the user know where the dossier has been saved */
					AppUtils.showLongToast(this, cursor.getCount() + " " 
							+	getString(R.string.folderin) + " " + AppUtils.notesDir.getPath());  	
				} else {
					/** Let the user know that the dossier already exists */
					AppUtils.showToast(this, getString(R.string.otherfolder));
				}
			}
		}    	
	}

	/** Set the first dialog for password entry */
	final void showPasswordDialog() {		
		// Builds a new dialog on every call, so checkPassword can show it again after each wrong
		// entry.
		dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.create();
		dialogBuilder.setTitle(getString(R.string.pswd));

		passwordField = new EditText(this);
		passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordField.setTextSize(11.0F);
		passwordField.setSoundEffectsEnabled(true);
		passwordField.setTextColor(AppUtils.grayColor);

		dialogBuilder.setView(passwordField);

		dialogBuilder.setPositiveButton(getString(R.string.enter), new SaveFieldOneListener(this));

		dialogBuilder.setNegativeButton(getString(R.string.cancel), new FinishActivityListener(this));

		dialogBuilder.show();
	}

	/** Write a text file */
	private void writeTextFile(String fileName, String text, String exportPath) {
		// Writes text to an app-private file with MODE_PRIVATE, which replaces any earlier content
		// of that name. exportFile then copies it to exportPath, and the private copy stays
		// behind.
		FileOutputStream stream = null;
		OutputStreamWriter writer = null;
		try {

			/** Create the file internally before copying it out */
			stream = openFileOutput(fileName, MODE_PRIVATE);
			writer = new OutputStreamWriter(stream);
			writer.write(text);
			writer.flush();
		} catch(Exception e) {
			openDirContent();
			finish();
		} finally { 
			try {
				// The stream is closed only when the writer was created around it.
				if (writer != null) {
					writer.close();
					stream.close();
				}
			} catch (IOException e) {
				openDirContent();
				finish();
			}
		}

		// exportFile reads the private file back by this same name, so the two names must match.
		exportFile(fileName, exportPath);
	}

	/** Get the stored password value */
	final String loadStoredPassword() {
		// Stays "" when the query or decryption fails; in that case the user has already been sent
		// to DirContent.
		String decPassword = "";

		try {
			// The password row holds the encrypted password in pswdfield and a preference in
			// pswdpref. The preference is copied into the static AppUtils.singleMode, which
			// onCreate compares with "always".
			cursor = noteDb.fetchPassword();
			startManagingCursor(cursor);

			String encryptedPassword = cursor.getString(cursor.getColumnIndexOrThrow
					("pswdfield"));

			decPassword = AesCipher.decrypt("crypto", encryptedPassword);
			AppUtils.singleMode = 
				cursor.getString(cursor.getColumnIndexOrThrow("pswdpref"));
		} catch (Exception e) {
			openDirContent();
			finish();
		}
		return decPassword;
	}

	/** Open the editor for a new note */
	final void openNewNote() {
		// Launches NoteWriterDb with request code 1 and the extra "new" = true.
		launchIntent = new Intent(this, NoteWriterDb.class);
		extras = new Bundle();
		extras.putBoolean("new", true);
		launchIntent.putExtras(extras);
		startActivityForResult(launchIntent, 1);
	}

	/** Display password creation first dialog box */
	final void showDossierPasswordDialog() {
		// First of the two dialogs used to create a password when none is stored;
		// showConfirmPasswordDialog shows the second.
		dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.create();
		dialogBuilder.setTitle(getString(R.string.dossier_pswd1));

		passwordField = new EditText(this);
		passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

		dialogBuilder.setView(passwordField);
		dialogBuilder.setPositiveButton(getString(R.string.save), new SaveFieldTwoListener(this));
		dialogBuilder.setNegativeButton(getString(R.string.cancel), new ExitActivityListener(this));
		dialogBuilder.show();
	}

	/** Open the password directory */
	final void openDirContent() {
		// The common fallback on error paths; its callers follow it with finish().
		launchIntent = new Intent(this, DirContent.class);
		startActivityForResult(launchIntent, 1);
	}  

	/** Load the notes of the current dossier */
	final void loadNotes() {
		// Lists only the rows whose folder equals AppUtils.separator, so setting separator and
		// then calling this is how every move between dossiers is shown.
		cursor = noteDb.fetchNotesInFolder(AppUtils.separator);

		/** Initial test to see if cursor is null before getting data */
		if(cursor != null) {            	
			startManagingCursor(cursor);

			/** Get all of the notes from the database and create the item list */
			String[] from = new String[] { "title", "entrydate"
					, "type" };

			// Parallel to from: title goes to R.id.title, entrydate to R.id.ladate and type to
			// R.id.icon_note.
			int[] to = new int[] { R.id.title, R.id.ladate, R.id.icon_note };

			/** Link the list items to the note elements */
			NoteListAdapter notes = new NoteListAdapter(this, cursor, from, to);        	        	

			/** And finally instantiate the list adapter */
			setListAdapter(notes);	       
			// Long-press menus are registered only after a list has been loaded, that is, after
			// the password check has passed.
			registerForContextMenu(getListView());
		}  
	}

	/** Open the painter for a new drawing */
	final void openNewDrawing() {
		// Launches Painter with request code 1 and the extras newPaint = true and source =
		// "SafeContent".
		launchIntent = new Intent(this, Painter.class);
		extras = new Bundle();
		extras.putBoolean("newPaint", true);
		extras.putString("source", "SafeContent");
		launchIntent.putExtras(extras);
		startActivityForResult(launchIntent, 1);
	}

	/** Open the note picker */
	final void openNotePicker() {
		launchIntent = new Intent(this, NotePicker.class);
		// Request code 8 keeps the picker's result apart from the launches that use code 1.
		startActivityForResult(launchIntent, 8);
	}

	/** Delete the selected item along with anything stored under it */
	final void deleteSelectedItem() {
		// Child rows are deleted by a path built from the current dossier: separator "/Work/" and
		// title "Old" remove the rows under "/Work/Old/", then the row itself, and then the list
		// is reloaded.
		cursor = noteDb.fetchNote(selectedRowId);
		if (cursor != null) {
			startManagingCursor(cursor);
			String entryTitle = cursor.getString(cursor.getColumnIndexOrThrow("title"));
			String folderPath = AppUtils.separator + entryTitle + "/";
			noteDb.deleteFolder(folderPath);
			noteDb.deleteNote(selectedRowId);
			loadNotes();
		}
	}

	/** Check the entered password; after three failures the security question is checked instead */
	final void checkPassword() {
		// The counter goes up before the check. Wrong entries 1 and 2 show the password dialog
		// again and wrong entry 3 shows changeQuestionDialog. From the fourth call on, only the
		// question and answer typed there are checked against the decrypted stored pair.
		failedAttempts++;
		if (failedAttempts > 3) {
			AppUtils.confirmExit = false;
			try {
				cursor = noteDb.fetchPassword();
				startManagingCursor(cursor);
				securityQuestion = AesCipher.decrypt("crypto",
						cursor.getString(cursor.getColumnIndexOrThrow("question")));
				securityAnswer = AesCipher.decrypt("crypto",
						cursor.getString(cursor.getColumnIndexOrThrow("answer")));
			} catch (Exception e) {
				openDirContent();
				finish();
			}
			String question = ((EditText) changeQuestionDialog.findViewById(R.id.question)).getText().toString();
			String answer = ((EditText) changeQuestionDialog.findViewById(R.id.answer)).getText().toString();
			// The stored values are trimmed, but the typed text is compared as entered, so
			// surrounding spaces in the typed text cause a mismatch.
			if (securityQuestion.trim().equals(question) && securityAnswer.trim().equals(answer)) {
				AppUtils.confirmExit = true;
				loadNotes();
			}
			else finish();
		} else if (loadStoredPassword().equals(enteredPassword)) {
			AppUtils.confirmExit = true;
			loadNotes();
		} else {
			// Together with the toast, this makes a failure on the third call switch the user to
			// the security-question dialog.
			if (failedAttempts < 3) showPasswordDialog(); else changeQuestionDialog.show();
			Toast.makeText(NoteStore.context, getString(R.string.dossier_again), 40).show();
		}
	}

	/** Display password creation second dialog box */
	final void showConfirmPasswordDialog() {
		// Uses its own confirmPasswordField, so the first entry in passwordField is still readable
		// when the second dialog is saved.
		dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.create();
		dialogBuilder.setTitle(getString(R.string.dossier_pswd2));

		confirmPasswordField = new EditText(this);
		confirmPasswordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

		dialogBuilder.setView(confirmPasswordField);
		dialogBuilder.setPositiveButton(getString(R.string.save), new ConfirmPasswordSaveListener(this));
		dialogBuilder.setNegativeButton(getString(R.string.cancel), new ConfirmPasswordCancelListener(this));
		dialogBuilder.show();
	}

	/** Open the help page */
	final void openHelp() {
		// Launches the help page with source = "SafeContent" and finishes right away, so this
		// instance does not resume when help closes.
		Intent intent = new Intent(this, HelpPage.class);
		extras = new Bundle();
		extras.putString("source", "SafeContent");
		intent.putExtras(extras);
		startActivityForResult(intent, 1);
		finish();
	}  

	/** Method for handling long touch events */
	@SuppressWarnings("deprecation")
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Ids match those added in onCreateContextMenu; 12 and 15 have no case here and only
		// return true.
		switch(item.getItemId()) {

		/** Delete a selected row and item */
		case 9:                
			deleteDialog.setTitle(getString(R.string.delete) + ' ' + 
					AppUtils.restoreQuotes(itemTitle) + " ?");                
			deleteDialog.show();
			break;
			/** Change the item's title just like in the dossier display */
		case 10:
			// itemTitle keeps the restored form, so later actions on the same selection also use
			// it.
			itemTitle = AppUtils.restoreQuotes(itemTitle);
			renameInput.setText(itemTitle);
			renameDialog.show();
			break;
			/** Set the priority of a note to be displayed and shown differently */
		case 11:  
			try {
				// Maps the stored priority to spinner positions 0–3, e.g. "Medium" selects 2; a
				// null priority throws and falls back to 0.
				if(priority.equals("None")) { prioritySpinner.setSelection(0); }
				if(priority.equals("High")) { prioritySpinner.setSelection(1); }
				if(priority.equals("Medium")) { prioritySpinner.setSelection(2); }
				if(priority.equals("xlow")) { prioritySpinner.setSelection(3); }
			} catch (Exception e) { prioritySpinner.setSelection(0); }                
			priorityDialog.show();
			break;
			/** In order to move or cut an item, we set move mode to true, 
			 * get the selected item and then click on a new dossier */
		case 13:
			// Nothing is changed yet; the next long-press is taken as the destination in
			// onCreateContextMenu.
			moveMode = true;
			AppUtils.showToast(this, getString(R.string.destination));
			break;
			/** Move the item to the primary archive dossier */
		case 14:
			// A folder is moved by rewriting the path prefix of its descendants and then its own
			// row: parentFolder "/Work/" and title "A" move "/Work/A/" to defaultDirPath + "A/".
			if(itemType.equals("folder")) {
				noteDb.renameFolder(parentFolder + itemTitle + "/"
						, AppUtils.defaultDirPath + itemTitle + "/");
				noteDb.updateNoteTitleFolder(selectedRowId, itemTitle, AppUtils.defaultDirPath);
			} else {
				noteDb.updateNoteFolder(selectedRowId, AppUtils.defaultDirPath);
			}            	
			loadNotes();
			break;
			/** Export the item to external storage */
		case 16:
			// For text items exportItem re-reads the row by selectedRowId; for folders it uses
			// these title and folder values.
			exportItem(itemTitle, parentFolder, itemType);
			break;
		}
		return true;
	}  

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 		
		// Fullscreen flags are set before setContentView so the layout is laid out without the
		// status bar.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		noteDb = new NoteStore(this);
		noteDb.open();
		lockDialog = new SafeDialog(this);		

		// The shared separator is itself replaced by its restored form, and that form is also used
		// as the screen title.
		AppUtils.separator = AppUtils.restoreQuotes(AppUtils.separator);
		this.setTitle(AppUtils.restoreQuotes(AppUtils.separator));
		this.setTitleColor(-1644806);

		setContentView(R.layout.safe_content);

		((Button) findViewById(R.id.back)).setOnClickListener
			(new SafeContentUpListener(this));
		((Button) findViewById(R.id.addnote)).setOnClickListener
			(new SafeContentAddNoteListener(this));
		((Button) findViewById(R.id.addFolder)).setOnClickListener
			(new SafeContentAddFolderListener(this));
		((Button) findViewById(R.id.menu)).setOnClickListener
			(new ShowDialogListener(this));

		// The menu dialog's buttons each forward to a listener class given this activity.
		menuDialog = new Dialog(this);
		menuDialog.setContentView(R.layout.diag_menusafe);
		menuDialog.setTitle(getString(R.string.menu));

		((Button) menuDialog.findViewById(R.id.text)).setOnClickListener
			(new SafeContentMenuNoteListener(this));
		((Button) menuDialog.findViewById(R.id.drawing)).setOnClickListener
			(new SafeContentMenuDrawingListener(this));
		((Button) menuDialog.findViewById(R.id.settings)).setOnClickListener
			(new ShowRDialogListener(this));
		((Button) menuDialog.findViewById(R.id.search)).setOnClickListener
			(new SafeContentMenuSearchListener(this));

		((Button) menuDialog.findViewById(R.id.movein)).setOnClickListener
			(new LongImportListener(this));
		((Button) menuDialog.findViewById(R.id.moveout)).setOnClickListener
			(new SafeContentExportListener(this));
		((Button) menuDialog.findViewById(R.id.cancel)).setOnClickListener
			(new SafeContentDismissListener(this));

		((Button) menuDialog.findViewById(R.id.help)).setOnClickListener
			(new SafeContentHelpListener(this));
		((Button) menuDialog.findViewById(R.id.exit)).setOnClickListener
			(new SafeContentShowListener(this));

		// The spinner is filled from R.array.priority; its order must match the positions used for
		// priorities in onContextItemSelected.
		priorityDialog = new Dialog(this);
		priorityDialog.setContentView(R.layout.diagprio);
		priorityDialog.setTitle(getString(R.string.priority));

		prioritySpinner = (Spinner) priorityDialog.findViewById(R.id.spinner);
		ArrayAdapter<CharSequence> priorityAdapter = 
			ArrayAdapter.createFromResource(this, R.array.priority, 
												android.R.layout.simple_spinner_item);

		priorityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		prioritySpinner.setAdapter(priorityAdapter);
		((Button) priorityDialog.findViewById(R.id.btnsave)).setOnClickListener
			(new SafeContentPriorityListener(this));
		((Button) priorityDialog.findViewById(R.id.btncancel)).setOnClickListener(
				new SafeContentDismissPriorityListener(this));

		exitDialog = new Dialog(this);
		exitDialog.setContentView(R.layout.diagexit);
		((Button) exitDialog.findViewById(R.id.btnexit)).setOnClickListener(
				new SafeContentFinishListener(this));
		((Button) exitDialog.findViewById(R.id.btncancel)).setOnClickListener(
				new SafeContentDismissPopupListener(this));
		exitDialog.setTitle(getString(R.string.exitsafe));

		renameDialog = new Dialog(this);
		renameDialog.setContentView(R.layout.diagrename);
		renameInput = (EditText) renameDialog.findViewById(R.id.txt);
		renameInput.setInputType(InputType.TYPE_CLASS_TEXT);
		((Button) renameDialog.findViewById(R.id.btnsave)).setOnClickListener(
				new SafeContentRenameListener(this));
		((Button) renameDialog.findViewById(R.id.btncancel)).setOnClickListener(
				new SafeContentDismissRenameListener(this));
		renameDialog.setTitle("New Name:");

		addFolderDialog = new Dialog(this);
		addFolderDialog.setContentView(R.layout.diagdir);
		folderNameInput = (EditText) addFolderDialog.findViewById(R.id.txt);
		folderNameInput.setInputType(InputType.TYPE_CLASS_TEXT);

		((Button) addFolderDialog.findViewById(R.id.btnadd)).setOnClickListener(
				new NewFolderOkListener(this));
		((Button) addFolderDialog.findViewById(R.id.btncancel)).setOnClickListener(
				new DialogDismissListener(this));
		addFolderDialog.setTitle(getString(R.string.dirname));

		deleteDialog = new Dialog(this);
		deleteDialog.setContentView(R.layout.diagdelnote);
		warningText = (TextView) deleteDialog.findViewById(R.id.warndel);
		warningText.setText(getString(R.string.warndel));

		((Button) deleteDialog.findViewById(R.id.btndelete)).setOnClickListener(
				new ClearDataDismissListener(this));
		((Button) deleteDialog.findViewById(R.id.btncancel)).setOnClickListener(
				new CancelDialogListener2(this));

		// Holds the question and answer fields that checkPassword reads after repeated wrong
		// passwords.
		changeQuestionDialog = new Dialog(this);
		changeQuestionDialog.setContentView(R.layout.change_question);
		changeQuestionDialog.setTitle(getString(R.string.questans));

		((Button) changeQuestionDialog.findViewById(R.id.enterpswd)).setOnClickListener(
				new SaveQuestionAnswerListener(this));

		// The list opens without a password only when confirmExit is set and either singleMode is
		// not "always" or showPreview is false. Otherwise a password is asked for.
		if (AppUtils.confirmExit && (!(AppUtils.singleMode.equals("always")) 
						|| !(AppUtils.showPreview)) ) { loadNotes(); } 
		else { 
			cursor = noteDb.fetchPassword();

			if (cursor!= null) {
				// An empty password table means no password exists yet, so the creation dialog is
				// shown instead of the entry dialog.
				if   (cursor.getCount() == 0)  { showDossierPasswordDialog(); }
				else  { showPasswordDialog(); }
			}
		}
	}   

	/** Should display a menu relative to the notes selected */
	@SuppressWarnings("deprecation")
	@Override
	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, view, menuInfo);    	

		AdapterView.AdapterContextMenuInfo info;  
		// If menuInfo is not an AdapterContextMenuInfo, the user is sent to DirContent.
		try { info = (AdapterView.AdapterContextMenuInfo)menuInfo; } 
		catch (ClassCastException e) { openDirContent(); this.finish(); return; }

		// In move mode the long-pressed row is the destination; only a folder row triggers a move,
		// and no menu is built.
		if (moveMode) {
			moveTargetId = this.getListAdapter().getItemId(info.position);
			cursor = noteDb.fetchNote(moveTargetId);

			/** Initial test to see if cursor is null before getting data */
			if(cursor != null) 
			{            	
				startManagingCursor(cursor);
				String targetType = cursor.getString(cursor.getColumnIndexOrThrow
						("type"));

				if (targetType.equals("folder")) 
				{
					String entryTitle = cursor.getString(cursor.getColumnIndexOrThrow
							("title"));
					String entryFolder = cursor.getString(cursor.getColumnIndexOrThrow
							("folder"));

					if (itemType.equals("folder")) {
						// Moving folder "A" from "/Work/" into folder "B" in "/" rewrites
						// "/Work/A/" to "/B/A/" and sets A's own folder to "/B/".
						noteDb.renameFolder(parentFolder + itemTitle + "/"
								, entryFolder + entryTitle + "/" + itemTitle + "/");
						noteDb.updateNoteTitleFolder(selectedRowId, itemTitle
								, entryFolder + entryTitle + "/");
					} else {
						noteDb.updateNoteFolder(selectedRowId, entryFolder + entryTitle + "/");
					}
				}
			}
			// Cleared whatever the target was, so each use of item 13 allows one move attempt.
			moveMode = false;
			loadNotes();
		} else {
			/** Get selected row ID for deletion ! */
			selectedRowId = this.getListAdapter().getItemId(info.position);
			cursor = noteDb.fetchNote(selectedRowId);

			/** Initial test to see if cursor is null before getting data */
			if(cursor != null) {
				startManagingCursor(cursor);
				itemType = cursor.getString(cursor.getColumnIndexOrThrow("type"));
				itemTitle = cursor.getString(cursor.getColumnIndexOrThrow("title"));
				parentFolder = cursor.getString(cursor.getColumnIndexOrThrow("folder"));
				priority = cursor.getString(cursor.getColumnIndexOrThrow("priority"));                
				category = cursor.getString(cursor.getColumnIndexOrThrow("category"));                

				// Ids must match the switch in onContextItemSelected; items appear in the order
				// they are added.
				menu.add(0, 9, 0, R.string.delete);
				menu.add(0, 10, 0, R.string.rename);
				menu.add(0, 11, 0, R.string.priority);
				menu.add(0, 12, 0, R.string.category);

				menu.add(0, 13, 0, R.string.move);
				menu.add(0, 14, 0, R.string.moveroot);                
				menu.add(0, 16, 0, R.string.export);
				menu.add(0, 15, 0, R.string.cancel);
			}
		}    
	}  

	@Override
	protected void onDestroy() {
		// Clears the shared flag that onCreate reads to decide whether the password is asked.
		AppUtils.showPreview = false;
		if (cursor != null) { cursor.close(); cursor = null; }        
		if (noteDb != null) { noteDb.close(); noteDb = null; }
		if (lockDialog != null) { 
			if (lockDialog.isShowing()) { lockDialog.dismiss();	}
			lockDialog = null; 
		}
		if (exitDialog != null && exitDialog.isShowing()) { exitDialog.dismiss(); }
		if (menuDialog != null && menuDialog.isShowing()) { menuDialog.dismiss(); }
		// launchIntent is static, so it is cleared here to drop the reference to this activity.
		launchIntent = null;
		extras = null;
		super.onDestroy();
	}	

	/** Go up one dossier level, or offer to leave at the top level */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// At the default directory Back offers to leave; deeper, it goes up one dossier level.
		if ((keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
			if (AppUtils.separator.equals(AppUtils.defaultDirPath)) { exitDialog.show(); } else 
			{
				// The first cut removes the trailing slash and the second keeps up to the previous
				// one: "/Work/Notes/" becomes "/Work/Notes" and then "/Work/".
				int offset = AppUtils.separator.lastIndexOf("/");
				AppUtils.separator = AppUtils.separator.substring(0, offset);

				offset = AppUtils.separator.lastIndexOf("/");
				AppUtils.separator = AppUtils.separator.substring(0, offset + 1);            	
				AppUtils.separator = AppUtils.restoreQuotes(AppUtils.separator);
				this.setTitle(AppUtils.restoreQuotes(AppUtils.separator));
				loadNotes();    	
			}
			return true;            
		} else { return super.onKeyDown(keyCode, event); }    	
	}	

	/** On click events on the notes item selected or new item */
	/** Open the subfolder or note / drawing by selecting its title */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// Queried twice: the first cursor supplies the type, the second the title and folder.
		cursor = noteDb.fetchNote(id);

		/** Here we check the file / folder type to see what must be done */
		if(cursor != null) {            	
			startManagingCursor(cursor);
			clickedType = cursor.getString(cursor.getColumnIndexOrThrow("type"));        	
		}

		cursor = noteDb.fetchNote(id);        
		String entryTitle;
		String entryFolder;

		/** Initial test to see if cursor is null before getting data */
		if(cursor != null) {            	
			startManagingCursor(cursor);

			/** Then reload a directory list based on the selected path */
			entryTitle = cursor.getString(cursor.getColumnIndexOrThrow("title"));
			entryFolder = cursor.getString(cursor.getColumnIndexOrThrow("folder"));
			entryFolder = AppUtils.restoreQuotes(entryFolder);

			// A folder click makes its path the current dossier: folder "/" and title "Work" give
			// "/Work/".
			if (clickedType.equals("folder")) 
			{
				AppUtils.separator = entryFolder + entryTitle + "/";
				this.setTitle(AppUtils.restoreQuotes(AppUtils.separator));
				loadNotes();
			}        	

			if (clickedType.equals("drawing")) 
			{
				// Viewers get the row id and a file name in the static currentFileName, and this
				// screen finishes.
				AppUtils.currentFileName = entryTitle + ".jpg";
				launchIntent = new Intent(this, PaintViewerDb.class);
				extras = new Bundle();
				extras.putLong("rowid", id);
				launchIntent.putExtras(extras);
				startActivityForResult(launchIntent, 6);
				finish();
			}
			
			if (clickedType.equals("photo")) 
			{
				// Photos use the ".pic.jpg" suffix and open in the same viewer as drawings.
				AppUtils.currentFileName = entryTitle + ".pic.jpg";
				launchIntent = new Intent(this, PaintViewerDb.class);
				extras = new Bundle();
				extras.putLong("rowid", id);
				launchIntent.putExtras(extras);
				startActivityForResult(launchIntent, 6);
				finish();
			}

			if (clickedType.equals("text")) 
			{
				AppUtils.currentFileName = entryTitle + ".txt";
				launchIntent = new Intent(this, NoteViewerDb.class);
				extras = new Bundle();
				extras.putLong("rowid", id);
				launchIntent.putExtras(extras);
				startActivityForResult(launchIntent, 6);
				finish();
			}
		}
	}	

	@Override
	protected void onPause() {
		// Only the framework lifecycle runs here; cleanup is done in onDestroy.
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
