/*
 * Wraps the notes database for the rest of the app. The constructor stores a Context in a static
 * field that every instance and the static backup and import methods share. open() must run before
 * any instance method, because it creates the helper and the writable database that all of them
 * use. Note and folder writes pass names through AppUtils.sanitizeName and stamp the row with
 * currentTimestamp. Password, question and answer go through AesCipher.encrypt before they are
 * written to the single password row, _id 1. Most methods catch SQLiteException, log it, and
 * return -1, false or null instead of throwing.
 */
package com.dalvivex.extranote;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public final class NoteStore {
	/**
	 * Static, so the most recently constructed NoteStore decides the context for everyone. It
	 * stays null until a NoteStore has been constructed, and importDatabase and backupDatabase
	 * need it.
	 */
	public static Context context;

	private DatabaseHelper dbHelper;
	private SQLiteDatabase database;
	private static final String localDbDir = AppUtils.databasesPath;
	/**
	 * This path lies below the external storage root; backupDatabase writes the copy there and
	 * importDatabase reads it back.
	 */
	private static final String externalDbName = AppUtils.appDirPath + "backup/dossier.db";



	public NoteStore(Context ctx) {
		NoteStore.context = ctx;
	}
	
	//load DB from SD card /directory
    public static void importDatabase() throws IOException {
    	// Overwrites the database file that the helper opens with the backup copy, byte for byte.
    	// A missing backup file makes the FileInputStream throw FileNotFoundException to the
    	// caller.
    	if (isExternalStorageMounted()) {
    		File sdFolder = Environment.getExternalStorageDirectory();
    		File sdFile = new File(sdFolder + externalDbName);
    		InputStream is = new FileInputStream(sdFile);
    		BufferedOutputStream os = new BufferedOutputStream( new FileOutputStream(context.getDatabasePath("dossier.db")), 8000 );
    		
    		// The file is copied in 1024-byte chunks through an 8000-byte buffered stream.
    		final byte[] buffer = new byte[1024];
    		int read;
    		// read returns -1 at end of file, which ends the loop; with a non-empty buffer it
    		// never returns 0.
    		while((read = is.read(buffer)) > 0)
    		{
    			os.write(buffer, 0, read);
    		}
    		// Flushing before closing makes sure the last buffered partial block reaches the file.
    		os.flush();
    		os.close();
    		is.close();	
    	} else {
        	// When storage is not mounted, the method shows a toast, copies nothing and throws
        	// nothing.
        	String notAvail = context.getString(R.string.dircontent_card);
    		Toast.makeText(context, notAvail, Toast.LENGTH_SHORT).show();
    	}
    	
        
    }
    
	//export DB from local directory to SD card
	public static void backupDatabase() throws IOException {
        // Copies the live database file out to the backup directory, using the same chunked loop
        // as importDatabase.
        if (isExternalStorageMounted()) {
            String dbPath = context.getDatabasePath("dossier.db").getPath();
            File currentDB = new File(dbPath);
            InputStream is = new FileInputStream(currentDB);
            File myDB = new File(android.os.Environment.getExternalStorageDirectory(), AppUtils.appDirPath + "backup/");
        	if (!myDB.exists()) 
        	{
        	    // mkdir creates only the last directory of the path, so the parent folders named
        	    // by appDirPath must already exist.
        	    myDB.mkdir();	// creates the directory
        	}
            // Any earlier backup with the same name is overwritten.
            myDB = new File(myDB, "dossier.db");	// this is the filename
            BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(myDB), 8000);
            // Transfer bytes from the inputfile to the outputfile
            final byte[] buffer = new byte[1024];
            int read;
            while((read = is.read(buffer)) > 0)
            {
                os.write(buffer, 0, read);
            }
            // Close the streams
            os.flush();
            os.close();
            is.close();
        	// The success toast appears only after both streams are closed. An IOException during
        	// the copy skips the toast and reaches the caller.
        	String done = context.getString(R.string.bkupdone);	
			AppUtils.showLongToast(context, done);
        } else {
        	String notAvail = context.getString(R.string.dircontent_card);
    		Toast.makeText(context, notAvail, Toast.LENGTH_SHORT).show();
        }
    }    
    
	private static String currentTimestamp() {
		/*get current time stamp for last update*/
		String[] ids = TimeZone.getAvailableIDs(-28800000);
		SimpleTimeZone pdt = new SimpleTimeZone(-28800000, ids[0]);
		// Daylight time runs from the first Sunday of April to the last Sunday of October
		// (day-in-month -1 means last), with both switches at 2:00 (7,200,000 ms).
		pdt.setStartRule(Calendar.APRIL, 1, Calendar.SUNDAY, 7200000);
		pdt.setEndRule(Calendar.OCTOBER, -1, Calendar.SUNDAY, 7200000);

		// The calendar holds the current instant in this fixed zone, not the device's zone, so
		// every stored timestamp follows that zone.
		Calendar cal = new GregorianCalendar(pdt);
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DAY_OF_MONTH);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int min = cal.get(Calendar.MINUTE);
		// The format is month-day-year-hour-minute with no zero padding; for example, hour 9 and
		// minute 7 end the string in "-9-7".
		return String.valueOf(month) + "-" + String.valueOf(day) + "-" + String.valueOf(year)
		+ "-" + String.valueOf(hour) + "-" + String.valueOf(min);	
	}
	
	/*Check if external media is available*/
	private static boolean isExternalStorageMounted() {
		boolean ext;
		String state = Environment.getExternalStorageState();

		// Only MEDIA_MOUNTED (read-write) counts; MEDIA_MOUNTED_READ_ONLY and every other state
		// return false.
		if (state.equals(Environment.MEDIA_MOUNTED))
		{
			ext = true;
		} else
		{
			ext = false;
		}
		return ext;
	}
	
	//insert single password
	public long savePassword(String pswdfield) {

		// If encryption throws, the exception is logged and the empty string is what gets stored.
		String encrypted = "";

		try {
			encrypted = AesCipher.encrypt("crypto", pswdfield);
		} catch (Exception e) {
			Log.e("NotesDbAdapter", "Cannot encrypt: " + e);
		}
		// Inserts the fixed _id 1 together with AppUtils.singleMode as the password preference. A
		// second call conflicts on the primary key, and SQLiteDatabase.insert then returns -1, so
		// later changes must go through updatePassword.
		try {
			ContentValues initialValues = new ContentValues();
			initialValues.put(DatabaseHelper.KEY_PASSWORD_ID, 1);
			initialValues.put(DatabaseHelper.KEY_PASSWD, encrypted);
			initialValues.put(DatabaseHelper.KEY_PSWDPREF, AppUtils.singleMode);
			return database.insert(DatabaseHelper.DB_TABLE_PASSWORD, null, initialValues);
		} catch (SQLiteException e) {
			Log.e("Settings", "Error: " + e);
			return -1;
		}

	}
	
	// Create a note
	public long insertNote(String title, String bodyFolder, String body, String typeEncrypt, String idType) {
		// Create a new row of values to insert.
		try {
			// Priority and category start as "None", which keeps new notes out of
			// fetchPriorityNotes until updateNotePriority sets one of the matched values. Returns
			// the new row id, or -1 on failure.
			title = AppUtils.sanitizeName(title);
			bodyFolder = AppUtils.sanitizeName(bodyFolder);
			String timestamp = currentTimestamp();
			ContentValues initialValues = new ContentValues();
			initialValues.put(DatabaseHelper.KEY_TITLE, title);
			initialValues.put(DatabaseHelper.KEY_FOLDER, bodyFolder);
			initialValues.put(DatabaseHelper.KEY_BODY, body);
			initialValues.put(DatabaseHelper.KEY_ENCRYPT, typeEncrypt);
			initialValues.put(DatabaseHelper.KEY_TYPE, idType);
			initialValues.put(DatabaseHelper.KEY_DATE, timestamp);
			initialValues.put(DatabaseHelper.KEY_PRIORITY, "None");
			initialValues.put(DatabaseHelper.KEY_CATEGORY, "None");
			// Insert into database. Returns new row ID
			return database.insert(DatabaseHelper.DB_TABLE, null,
					initialValues);
		} catch (SQLiteException e) {
			Log.e("Settings", "Error: " + e);
			return -1;
		}

	}

	
	// Create a note image
	public long insertImageNote(String title, String bodyFolder, byte[] image, String idType) {
		// Create a new row of values to insert.
		try {
			// Body, encrypt, priority and category stay NULL. A NULL priority also fails every
			// LIKE test in fetchPriorityNotes.
			title = AppUtils.sanitizeName(title);
			bodyFolder = AppUtils.sanitizeName(bodyFolder);
			String timestamp = currentTimestamp();
			ContentValues initialValues = new ContentValues();
			initialValues.put(DatabaseHelper.KEY_TITLE, title);
			initialValues.put(DatabaseHelper.KEY_FOLDER, bodyFolder);
			initialValues.put(DatabaseHelper.KEY_IMAGE, image);
			initialValues.put(DatabaseHelper.KEY_TYPE, idType);
			initialValues.put(DatabaseHelper.KEY_DATE, timestamp);
			// Insert into database. Returns new row ID
			return database.insert(DatabaseHelper.DB_TABLE, null,
					initialValues);
		} catch (SQLiteException e) {
			Log.e("Settings", "Error: " + e);
			return -1;
		}

	}

	// open database. Returns this (NoteStore) to assign to a variable
	public NoteStore open() {
		// On the first run on a device, getWritableDatabase triggers DatabaseHelper.onCreate and
		// so builds the schema.
		dbHelper = new DatabaseHelper(context);
		database = dbHelper.getWritableDatabase();
		return this;
	}

	public void renameFolder(String nameFrom, String newFolder) {
		try {
			String fromFolder = AppUtils.sanitizeName(nameFrom);
			// Rewrites every folder that starts with the old name, which carries subfolders along.
			// For example, renaming "Work" to "Job" turns "Work/Old" into "Job" plus
			// substr("Work/Old", 5, 999), which gives "Job/Old". The 999 caps the kept suffix
			// length.
			String stringQuery = "update notes set folder = ?"
					+ " || substr(folder,length(?) +1,999) where folder like ?";
			database.execSQL(stringQuery, new Object[] {
					AppUtils.sanitizeName(newFolder), fromFolder, fromFolder + "%" });
		} catch (SQLiteException e) {
			Log.e("Settings", "Error: " + e);
		}

	}

	// delete a note. Returns true if successful, false if not
	public boolean deleteNote(long rowId) {
		try {
			// The row id is concatenated into the WHERE clause as a number. The method returns
			// true only when a row was removed, so an unknown id gives false.
			return database.delete(DatabaseHelper.DB_TABLE,
					DatabaseHelper.KEY_ROWID + "=" + rowId, null) > 0;
		} catch (SQLiteException e) {
			Log.e("Settings", "Error: " + e);
			return false;
		}

	}

	public boolean updateNoteFolder(long rowId, String bodyFolder) {
		try {
			// Moves a single note and leaves the other notes of its old folder in place, unlike
			// renameFolder.
			bodyFolder = AppUtils.sanitizeName(bodyFolder);
			String timestamp = currentTimestamp();
			// The toast shows before the update, even when no row matches.
			AppUtils.showToast(context, "Updated: " + timestamp);
			ContentValues args = new ContentValues();
			args.put(DatabaseHelper.KEY_FOLDER, bodyFolder);
			args.put(DatabaseHelper.KEY_DATE, timestamp);
			return database.update(DatabaseHelper.DB_TABLE, args,
					DatabaseHelper.KEY_ROWID + "=" + rowId, null) > 0;
		} catch (SQLiteException e) {
			Log.e("Settings", "Error: " + e);
			return false;
		}

	}
	
	public boolean updateNoteTitleFolder(long rowId, String title, String bodyFolder) {
		try {
			title = AppUtils.sanitizeName(title);
			bodyFolder = AppUtils.sanitizeName(bodyFolder);
			String timestamp = currentTimestamp();
			AppUtils.showToast(context, "Updated: " + timestamp);
			ContentValues args = new ContentValues();
			args.put(DatabaseHelper.KEY_TITLE, title);
			args.put(DatabaseHelper.KEY_FOLDER, bodyFolder);
			args.put(DatabaseHelper.KEY_DATE, timestamp);
			return database.update(DatabaseHelper.DB_TABLE, args,
					DatabaseHelper.KEY_ROWID + "=" + rowId, null) > 0;
		} catch (SQLiteException e) {
			Log.e("Settings", "Error: " + e);
			return false;
		}

	}

	// update a note. Returns true if successful, false if not
	public boolean updateNote(long rowId, String title, String body, String encrypt) {
		// This method has no try block, so an SQLiteException reaches the caller instead of
		// becoming false. The body and encrypt values are stored exactly as passed; only the title
		// is sanitized.
		title = AppUtils.sanitizeName(title);
		String timestamp = currentTimestamp();
		AppUtils.showToast(context, "Updated: " + timestamp);
		ContentValues args = new ContentValues();
		args.put(DatabaseHelper.KEY_TITLE, title);
		args.put(DatabaseHelper.KEY_BODY, body);
		args.put(DatabaseHelper.KEY_ENCRYPT, encrypt);
		args.put(DatabaseHelper.KEY_DATE, timestamp);
		return database.update(DatabaseHelper.DB_TABLE, args,
				DatabaseHelper.KEY_ROWID + "=" + rowId, null) > 0;

	}
	
	// update a note image. Returns true if successful, false if not
	public boolean updateNoteImage(long rowId, byte[] image) {
		// Replaces only the image blob and the date, and leaves the title and folder unchanged.
		try {
			String timestamp = currentTimestamp();
			AppUtils.showToast(context, "Updated: " + timestamp);
			ContentValues args = new ContentValues();
			args.put(DatabaseHelper.KEY_IMAGE, image);
			args.put(DatabaseHelper.KEY_DATE, timestamp);
			return database.update(DatabaseHelper.DB_TABLE, args,
					DatabaseHelper.KEY_ROWID + "=" + rowId, null) > 0;
		} catch (SQLiteException e) {
			Log.e("Settings", "Error: " + e);
			return false;
		}

	}

	public Cursor fetchNoteTitleFolder(long rowId) {
		String[] columns = new String[] {
				DatabaseHelper.KEY_TITLE,
				DatabaseHelper.KEY_FOLDER
		};
		Cursor cursor = null;
		try {
			// Unlike fetchNote, the cursor is not moved, so callers must call moveToFirst
			// themselves. In the catch, cursor is still null, so the method returns null.
			cursor = database.query(true, DatabaseHelper.DB_TABLE, columns,
					DatabaseHelper.KEY_ROWID + "=" + rowId, null, null, null, null,
					null);
			return cursor;
		} catch (SQLiteException e) {
			Log.e("Settings", "Error: " + e);
			return cursor;
		}

	}

	// close database
	public void close() {
		// Both the helper and its database end here, so open() must run again before any further
		// call.
		dbHelper.close();
		database.close();
	}

	// update a note title. Returns true if successful, false if not
	public boolean updateNoteTitle(long rowId, String title) {
		try {
			title = AppUtils.sanitizeName(title);
			String timestamp = currentTimestamp();
			Toast.makeText(context, timestamp, 40).show();
			ContentValues args = new ContentValues();
			args.put(DatabaseHelper.KEY_TITLE, title);
			args.put(DatabaseHelper.KEY_DATE, timestamp);
			return database.update(DatabaseHelper.DB_TABLE, args,
					DatabaseHelper.KEY_ROWID + "=" + rowId, null) > 0;
		} catch (SQLiteException e) {
			Log.e("Settings", "Error: " + e);
			return false;
		}

	}

	// delete a folder. Returns true if successful, false if not
	public boolean deleteFolder(String folderName) {
		try {
			// The pattern has no %, so it matches only this folder's own name, not subfolders as
			// in renameFolder. The method returns true only if at least one note was removed, so
			// an empty folder gives false.
			folderName = AppUtils.sanitizeName(folderName);
			String stringQuery = "folder like ?";
			return database.delete(DatabaseHelper.DB_TABLE,
					stringQuery, new String[] { folderName }) > 0;
		} catch (SQLiteException e) {
			Log.e("Settings", "Error: " + e);
			return false;
		}

	}

	/**
	 * Return a Cursor over the notes with High, Medium or xlow priority
	 * 
	 * @return Cursor over the prioritized notes, sorted by title
	 */
	public Cursor fetchPriorityNotes() {
		try {
			// Only priorities High, Medium and xlow are returned; notes with "None" or NULL are
			// left out.
			return database.query(DatabaseHelper.DB_TABLE, new String[] { DatabaseHelper.KEY_ROWID,
					DatabaseHelper.KEY_TITLE, DatabaseHelper.KEY_BODY,
					DatabaseHelper.KEY_DATE, DatabaseHelper.KEY_TYPE,
					DatabaseHelper.KEY_ENCRYPT, DatabaseHelper.KEY_PRIORITY },
					DatabaseHelper.KEY_PRIORITY + " like 'High' or " + DatabaseHelper.KEY_PRIORITY + " like 'Medium' or " + DatabaseHelper.KEY_PRIORITY + " like 'xlow'", null, null, null,
					DatabaseHelper.KEY_TITLE + " ASC");
		} catch (SQLiteException e) {
			Log.e("Settings", "Error: " + e);
			return null;
		}

	}

	/**
	 * Return a Cursor positioned at the note that matches the given rowId
	 * 
	 * @param rowId
	 *            id of note to retrieve
	 * @return Cursor positioned to matching note, if found, or null on error
	 */
	public Cursor fetchNote(long rowId) {
		// A DISTINCT query by id, moved to the first row. When no note matches, the cursor is
		// empty but not null, so callers should check what moveToFirst returns or the row count.
		String[] columns = new String[] {
				DatabaseHelper.KEY_ROWID,
				DatabaseHelper.KEY_TITLE,
				DatabaseHelper.KEY_FOLDER,
				DatabaseHelper.KEY_BODY,
				DatabaseHelper.KEY_ENCRYPT,
				DatabaseHelper.KEY_TYPE,
				DatabaseHelper.KEY_PRIORITY,
				DatabaseHelper.KEY_CATEGORY
		};

		Cursor cursor = null;
		try {
			cursor = database.query(true, DatabaseHelper.DB_TABLE, columns,
					DatabaseHelper.KEY_ROWID + "=" + rowId, null, null,
					null, null, null);

			if (cursor != null) {
				cursor.moveToFirst();
			}
		} catch (SQLiteException e) {
			Log.e("Settings", "Error: " + e);
			return null;
		}

		return cursor;
	}

	// Get a cursor out of the database. Returns all rows for given folder name
	public Cursor fetchNotesInFolder(String bodyFolder) {
		// Sanitizing happens before the try block. The folder match has no %, so notes in
		// subfolders are not included.
		bodyFolder = AppUtils.sanitizeName(bodyFolder);
		try {
			return database.query(DatabaseHelper.DB_TABLE, new String[] {
					DatabaseHelper.KEY_ROWID, DatabaseHelper.KEY_TITLE,
					DatabaseHelper.KEY_BODY, DatabaseHelper.KEY_DATE, DatabaseHelper.KEY_TYPE,
					DatabaseHelper.KEY_ENCRYPT, DatabaseHelper.KEY_IMAGE }, DatabaseHelper.KEY_FOLDER
					+ " like ?", new String[] { bodyFolder }, null, null,
					DatabaseHelper.KEY_TITLE + " ASC");
		} catch (SQLiteException e) {
			Log.e("Settings", "Error: " + e);
			return null;
		}

	}

	// update note priority. Returns true if successful, false if not
	public boolean updateNotePriority(long rowId, String priority) {
		try {
			// The priority is stored as given, without sanitizing. Only High, Medium or xlow make
			// the note show up in fetchPriorityNotes.
			String timestamp = currentTimestamp();
			Toast.makeText(context, timestamp, 40).show();
			ContentValues args = new ContentValues();
			args.put(DatabaseHelper.KEY_PRIORITY, priority);
			args.put(DatabaseHelper.KEY_DATE, timestamp);
			return database.update(DatabaseHelper.DB_TABLE, args,
					DatabaseHelper.KEY_ROWID + "=" + rowId, null) > 0;
		} catch (SQLiteException e) {
			Log.e("Settings", "Error: " + e);
			return false;
		}
	}
	
	// Get a cursor positioned at the stored password row, or null on error
	public Cursor fetchPassword() {

		try {
			// Reads row 1. Before savePassword has run, the cursor is empty. The values it returns
			// are still the AesCipher output.
			Cursor cursor = database.query(true, DatabaseHelper.DB_TABLE_PASSWORD, new String[] {
					DatabaseHelper.KEY_PASSWORD_ID, DatabaseHelper.KEY_PASSWD, DatabaseHelper.KEY_QUESTION,
					DatabaseHelper.KEY_ANSWER, DatabaseHelper.KEY_PSWDPREF }, DatabaseHelper.KEY_PASSWORD_ID + "="
					+ 1, null, null, null, null, null);
			if (cursor != null) {
				cursor.moveToFirst();
			}
			return cursor;
		} catch (SQLiteException e) {
			Log.e("Settings", "Error: " + e);
			return null;
		}

	}

	// search for notes by title. returns a cursor with al matching notes
	public Cursor searchNotesByTitle(String searchText) {
		// The sanitized text is wrapped in %, so it matches anywhere in the title. An empty search
		// becomes "%%", which matches every note, because title is NOT NULL. No sort order is
		// given.
		searchText = AppUtils.sanitizeName(searchText);
		try {
			Cursor cursor = database.query(DatabaseHelper.DB_TABLE, new String[] {
					DatabaseHelper.KEY_ROWID, DatabaseHelper.KEY_TITLE,
					DatabaseHelper.KEY_BODY, DatabaseHelper.KEY_DATE,
					DatabaseHelper.KEY_ENCRYPT, DatabaseHelper.KEY_TYPE },
					DatabaseHelper.KEY_TITLE + " like ?", new String[] { "%" + searchText + "%" }, null, null, null);
			if (cursor != null) {
				cursor.moveToFirst();
			}
			return cursor;
		} catch (SQLiteException e) {
			Log.e("Settings", "Error: " + e);
			return null;
		}

	}

	/**
	 * Return a Cursor positioned at the note image that matches the given
	 * rowId 
	 */
	public Cursor fetchNoteImage(long rowId) {
		// The same lookup as fetchNote, but it returns the image columns. On SQLiteException the
		// cursor is still null, so null is returned.
		String[] columns = new String[] {
				DatabaseHelper.KEY_ROWID, 
				DatabaseHelper.KEY_TITLE, DatabaseHelper.KEY_FOLDER,
				DatabaseHelper.KEY_IMAGE, DatabaseHelper.KEY_TYPE
		};
		Cursor cursor = null;
		try {
			cursor = database.query(true, DatabaseHelper.DB_TABLE, columns,
					DatabaseHelper.KEY_ROWID + "=" + rowId, null, null,
					null, null, null);

			if (cursor != null) {
				cursor.moveToFirst();
			}
			return cursor;
		} catch (SQLiteException e) {
			Log.e("Settings", "Error: " + e);
			return cursor;
		}

	}

	public Cursor searchNotesByBody(String searchText) {
		// Works like searchNotesByTitle but on the body. Notes with a NULL body, such as those
		// from insertImageNote, never match, even with "%%".
		searchText = AppUtils.sanitizeName(searchText);
		try {
			Cursor cursor = database.query(DatabaseHelper.DB_TABLE, new String[] {
					DatabaseHelper.KEY_ROWID, DatabaseHelper.KEY_TITLE,
					DatabaseHelper.KEY_BODY, DatabaseHelper.KEY_DATE,
					DatabaseHelper.KEY_ENCRYPT, DatabaseHelper.KEY_TYPE },
					DatabaseHelper.KEY_BODY + " like ?", new String[] { "%" + searchText + "%" }, null, null, null);
			if (cursor != null) {
				cursor.moveToFirst();
			}
			return cursor;
		} catch (SQLiteException e) {
			Log.e("Settings", "Error: " + e);
			return null;
		}

	}

	// update the stored password. Returns true if successful, false if not
	public boolean updatePassword(String pwd) {
		try {
			// Only updates row 1 and never creates it, so it returns false if savePassword has not
			// run. An encryption failure stores the empty string.
			String encrypted = "";

			try {
				encrypted = AesCipher.encrypt("crypto", pwd);
			} catch (Exception e) {
				Log.e("NotesDbAdapter", "Cannot encrypt: " + e);
			}

			ContentValues initialValues = new ContentValues();
			initialValues.put(DatabaseHelper.KEY_PASSWD, encrypted);
			return database.update(DatabaseHelper.DB_TABLE_PASSWORD, initialValues,
					DatabaseHelper.KEY_PASSWORD_ID + "="
					+ 1, null) > 0;
		} catch (SQLiteException e) {
			Log.e("Settings", "Error: " + e);
			return false;
		}

	}

	public boolean savePasswordQuestion(String question, String answer) {

		try {
			// Both values are encrypted inside one try block. If the answer fails after the
			// question succeeded, the question is stored encrypted and the answer is stored as the
			// empty string.
			String encQuestion = "";
			String encAnswer = "";

			try {
				encQuestion = AesCipher.encrypt("crypto", question);
				encAnswer = AesCipher.encrypt("crypto", answer);
			} catch (Exception e) {
				Log.e("NotesDbAdapter", "Cannot encrypt: " + e);
			}

			ContentValues initialValues = new ContentValues();
			initialValues.put(DatabaseHelper.KEY_QUESTION, encQuestion);
			initialValues.put(DatabaseHelper.KEY_ANSWER, encAnswer);
			return database.update(DatabaseHelper.DB_TABLE_PASSWORD, initialValues,
					DatabaseHelper.KEY_PASSWORD_ID + "="
					+ 1, null) > 0;
		} catch (SQLiteException e) {
			Log.e("Settings", "Error: " + e);
			return false;
		}

	}

	// update the password preference. Returns true if successful, false if not
	public boolean updatePasswordPref(String pswdpref) {
		try {
			// The preference is stored as given, without encryption; savePassword writes
			// AppUtils.singleMode here at first.
			ContentValues initialValues = new ContentValues();
			initialValues.put(DatabaseHelper.KEY_PSWDPREF, pswdpref);
			return database.update(DatabaseHelper.DB_TABLE_PASSWORD, initialValues,
					DatabaseHelper.KEY_PASSWORD_ID + "="
					+ 1, null) > 0;
		} catch (SQLiteException e) {
			Log.e("Settings", "Error: " + e);
			return false;
		}
	}
}
