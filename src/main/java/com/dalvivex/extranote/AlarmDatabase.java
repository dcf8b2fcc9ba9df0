/*
 * Wraps one writable SQLite connection that holds two tables: a list of note rows (title, folder,
 * type, level, date) keyed by _id, and a single settings row with id 1 that mirrors static fields
 * of AppUtils. open() must run before any other call, because every query goes through the
 * database field it sets, and close() releases the helper. Titles and folders always pass through
 * AppUtils.sanitizeName, both on write and on lookup, so stored values and searched values take
 * the same form.
 */
package com.dalvivex.extranote;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * The app's settings row and the priority/alarm index of the notes on the SD card, both kept in
 * dossier.db (DatabaseHelper), so that the safe's backup carries them too.
 */
public final class AlarmDatabase {
	static final String DB_TABLE_PRIORITY = "priority";
	/**
	 * Every settings read and write targets this one row id: initSettingsRow creates the row, and
	 * the other settings methods only read or update it.
	 */
	private static final long SETTINGS_ID = 1;

	private final Context context;
	/**
	 * Both fields stay null until open() runs. close() closes the helper but leaves database set,
	 * so the object must be opened again before it is reused.
	 */
	private DatabaseHelper dbHelper;
	private SQLiteDatabase database;

	public AlarmDatabase(Context ctx) {
		context = ctx;
	}

	public AlarmDatabase open() {
		dbHelper = new DatabaseHelper(context);
		database = dbHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		if (dbHelper != null) {
			dbHelper.close();
		}
	}

	// ---- priority / alarm index ----

	// Type of a note file as the priority list reads it
	static String fileType(String fileName) {
		// Lowercasing first makes every check case-insensitive. .chk.txt is tested before .txt
		// because it also ends in .txt, so "List.CHK.TXT" gives "checklist" and "List.txt" gives
		// "text". Any other ending, or none at all, falls through to "folder".
		String name = fileName.toLowerCase();
		if (name.endsWith(".chk.txt")) return "checklist";
		if (name.endsWith(".txt")) return "text";
		if (name.endsWith(".jpg") || name.endsWith(".gif")) return "draw";
		if (name.endsWith(".png")) return "photo";
		if (name.endsWith(".3gp") || name.endsWith(".mp3") || name.endsWith(".wav") || name.endsWith(".m4a")) return "audio";
		if (name.endsWith(".alr")) return "alarm";
		return "folder";
	}

	public long insertPriority(String title, String folder, String type, String level, String date) {
		ContentValues values = new ContentValues();
		values.put("title", AppUtils.sanitizeName(title));
		values.put("folder", AppUtils.sanitizeName(folder));
		values.put("type", type);
		values.put("level", level);
		values.put("date", date);
		// Returns the new row id, or -1 if SQLite rejects the insert.
		return database.insert(DB_TABLE_PRIORITY, null, values);
	}

	// Rows of one file, the cursor on its first row
	public Cursor queryPriority(String fileName, String folderPath) {
		// Matches title and folder exactly, after sanitizing both the same way insertPriority
		// stored them.
		Cursor cursor = database.query(DB_TABLE_PRIORITY, null, "title = ? and folder = ?",
				new String[] { AppUtils.sanitizeName(fileName), AppUtils.sanitizeName(folderPath) },
				null, null, null);
		// With no match the cursor is empty and moveToFirst returns false, so callers must check
		// the count before reading. The caller owns the cursor and must close it.
		cursor.moveToFirst();
		return cursor;
	}

	public Cursor queryByLevel() {
		// Returns all rows in ascending order of the level column; the caller closes the cursor.
		return database.query(DB_TABLE_PRIORITY, null, null, null, null, null, "level");
	}

	public boolean deletePriority(long rowId) {
		// True only when a row with that id existed and was removed.
		return database.delete(DB_TABLE_PRIORITY, "_id = ?", new String[] { String.valueOf(rowId) }) > 0;
	}

	public boolean updateLevel(long rowId, String level) {
		return update(rowId, "level", level);
	}

	public boolean updateTitle(long rowId, String title) {
		return update(rowId, "title", AppUtils.sanitizeName(title));
	}

	public boolean updateFolder(long rowId, String folder) {
		return update(rowId, "folder", AppUtils.sanitizeName(folder));
	}

	private boolean update(long rowId, String column, String value) {
		ContentValues values = new ContentValues();
		values.put(column, value);
		// Shared by the three updaters: it writes one column of one row and returns true only if a
		// row matched rowId.
		return database.update(DB_TABLE_PRIORITY, values, "_id = ?", new String[] { String.valueOf(rowId) }) > 0;
	}

	// Moves every row under nameFrom (the folder and its subfolders) to newFolder
	public void renameFolder(String nameFrom, String newFolder) {
		try {
			String fromFolder = AppUtils.sanitizeName(nameFrom);
			// Keeps everything after the old prefix. With nameFrom "work" and newFolder "job",
			// folder "work" becomes "job" + "" and "work/a/b" becomes "job/a/b". The "/%" pattern
			// takes in subfolders but leaves a sibling such as "workshop" untouched.
			database.execSQL("update " + DB_TABLE_PRIORITY + " set folder = ? || substr(folder, length(?) + 1)"
					+ " where folder = ? or folder like ?", new Object[] {
					AppUtils.sanitizeName(newFolder), fromFolder, fromFolder, fromFolder + "/%" });
		} catch (SQLiteException e) {
			// A failed rename is only logged: the caller gets no signal, and the rows keep their
			// old folder.
			Log.e("AlarmDatabase", "Error: " + e);
		}
	}

	public boolean deleteFolder(String folderName) {
		String folder = AppUtils.sanitizeName(folderName);
		// Removes the folder's own rows and those of every subfolder, using the same prefix rule
		// as renameFolder. Returns false when nothing matched.
		return database.delete(DB_TABLE_PRIORITY, "folder = ? or folder like ?",
				new String[] { folder, folder + "/%" }) > 0;
	}

	// ---- settings row ----

	public Cursor querySettings() {
		// Returns every row of the settings table, unsorted. importLegacyFile uses its count to
		// decide whether row 1 must be created.
		return database.query(DatabaseHelper.DB_TABLE_SETTINGS, null, null, null, null, null, null);
	}

	public void initSettingsRow() {
		ContentValues values = new ContentValues();
		values.put(DatabaseHelper.KEY_ROWID, SETTINGS_ID);
		// Inserts only the id, so all other columns start at their table defaults. If row 1
		// already exists, the insert returns -1 and changes nothing.
		database.insert(DatabaseHelper.DB_TABLE_SETTINGS, null, values);
	}

	public void saveSettings() {
		ContentValues values = new ContentValues();
		values.put(DatabaseHelper.KEY_TEXTSIZE, AppUtils.noteTextSize);
		values.put(DatabaseHelper.KEY_LINESPACE, AppUtils.noteLineSpacing);
		values.put(DatabaseHelper.KEY_BODYCOLOR, AppUtils.noteTextColor);
		values.put(DatabaseHelper.KEY_LINKCOLOR, AppUtils.linkColor);
		values.put(DatabaseHelper.KEY_DATEFORMAT, AppUtils.dateFormat);
		values.put(DatabaseHelper.KEY_THEMELIST, AppUtils.themeName);
		values.put(DatabaseHelper.KEY_BACKGROUNDFOLDER, AppUtils.folderBackgroundColor);
		values.put(DatabaseHelper.KEY_BACKGROUNDTEXT, AppUtils.textBackgroundColor);
		values.put(DatabaseHelper.KEY_BACKGROUNDDRAW, AppUtils.drawingBackgroundColor);
		values.put(DatabaseHelper.KEY_BACKGROUNDAUDIO, AppUtils.audioBackgroundColor);
		values.put(DatabaseHelper.KEY_BACKGROUNDFOTO, AppUtils.photoBackgroundColor);
		values.put(DatabaseHelper.KEY_BACKGROUNDMAIL, AppUtils.mailBackgroundColor);
		values.put(DatabaseHelper.KEY_BACKGROUNDNONE, AppUtils.backgroundColor);
		values.put(DatabaseHelper.KEY_BACKGROUNDTITLE, AppUtils.titleColor);
		values.put("field1", AppUtils.alignment);
		values.put("field2", AppUtils.caseSortKey);
		values.put("field3", AppUtils.showPathKey);
		values.put("fieldnum1", AppUtils.priorityNotification);
		// Updates row 1 only; if that row does not exist yet, nothing is written, so
		// initSettingsRow must have run first. field1 to field3 and fieldnum1 are generic columns
		// reused for these values.
		database.update(DatabaseHelper.DB_TABLE_SETTINGS, values, DatabaseHelper.KEY_ROWID + " = ?",
				new String[] { String.valueOf(SETTINGS_ID) });
	}

	public void loadSettings() {
		Cursor c = database.query(DatabaseHelper.DB_TABLE_SETTINGS, null, DatabaseHelper.KEY_ROWID + " = ?",
				new String[] { String.valueOf(SETTINGS_ID) }, null, null, null);
		// A non-null date format is taken as the sign that the row holds saved values. Otherwise,
		// including when row 1 is missing, every AppUtils field keeps its current value.
		if (c.moveToFirst() && !c.isNull(c.getColumnIndexOrThrow(DatabaseHelper.KEY_DATEFORMAT))) {
			AppUtils.noteTextSize = c.getFloat(c.getColumnIndexOrThrow(DatabaseHelper.KEY_TEXTSIZE));
			AppUtils.noteLineSpacing = c.getFloat(c.getColumnIndexOrThrow(DatabaseHelper.KEY_LINESPACE));
			AppUtils.noteTextColor = c.getInt(c.getColumnIndexOrThrow(DatabaseHelper.KEY_BODYCOLOR));
			AppUtils.linkColor = c.getInt(c.getColumnIndexOrThrow(DatabaseHelper.KEY_LINKCOLOR));
			AppUtils.dateFormat = c.getString(c.getColumnIndexOrThrow(DatabaseHelper.KEY_DATEFORMAT));
			AppUtils.themeName = c.getString(c.getColumnIndexOrThrow(DatabaseHelper.KEY_THEMELIST));
			AppUtils.folderBackgroundColor = c.getInt(c.getColumnIndexOrThrow(DatabaseHelper.KEY_BACKGROUNDFOLDER));
			AppUtils.textBackgroundColor = c.getInt(c.getColumnIndexOrThrow(DatabaseHelper.KEY_BACKGROUNDTEXT));
			AppUtils.drawingBackgroundColor = c.getInt(c.getColumnIndexOrThrow(DatabaseHelper.KEY_BACKGROUNDDRAW));
			AppUtils.audioBackgroundColor = c.getInt(c.getColumnIndexOrThrow(DatabaseHelper.KEY_BACKGROUNDAUDIO));
			AppUtils.photoBackgroundColor = c.getInt(c.getColumnIndexOrThrow(DatabaseHelper.KEY_BACKGROUNDFOTO));
			AppUtils.mailBackgroundColor = c.getInt(c.getColumnIndexOrThrow(DatabaseHelper.KEY_BACKGROUNDMAIL));
			AppUtils.backgroundColor = c.getInt(c.getColumnIndexOrThrow(DatabaseHelper.KEY_BACKGROUNDNONE));
			AppUtils.titleColor = c.getInt(c.getColumnIndexOrThrow(DatabaseHelper.KEY_BACKGROUNDTITLE));
			AppUtils.alignment = c.getString(c.getColumnIndexOrThrow("field1"));
			AppUtils.caseSortKey = c.getString(c.getColumnIndexOrThrow("field2"));
			AppUtils.showPathKey = c.getString(c.getColumnIndexOrThrow("field3"));
			AppUtils.priorityNotification = c.getInt(c.getColumnIndexOrThrow("fieldnum1"));
		}
		c.close();
	}

	// Stamps the start date that alarms count from
	public void updateStartDate() {
		ContentValues values = new ContentValues();
		// Stored as milliseconds since the epoch in the generic fieldnum2 column of row 1.
		values.put("fieldnum2", System.currentTimeMillis());
		database.update(DatabaseHelper.DB_TABLE_SETTINGS, values, DatabaseHelper.KEY_ROWID + " = ?",
				new String[] { String.valueOf(SETTINGS_ID) });
	}

	// Imports the legacy file encryption key (settingsDir/priority) into the settings row
	public void importLegacyFile() {
		File keyFile = new File(AppUtils.settingsDir, AppUtils.prioritySortKey);
		StringBuilder key = new StringBuilder();
		try {
			// Lines are joined with no separator, so a key split over several lines comes back as
			// one string.
			BufferedReader reader = new BufferedReader(new FileReader(keyFile));
			String line;
			while ((line = reader.readLine()) != null) {
				key.append(line);
			}
			reader.close();
		} catch (IOException e) {
			// A missing or unreadable file ends the import here, before the database is touched.
			Log.e("AlarmDatabase", "Error: " + e);
			return;
		}
		Cursor settings = querySettings();
		// The update below changes nothing unless row 1 exists, so the row is created first when
		// the table is empty.
		if (settings.getCount() == 0) {
			initSettingsRow();
		}
		settings.close();
		ContentValues values = new ContentValues();
		values.put(DatabaseHelper.KEY_NOTEENCRYPT, key.toString());
		database.update(DatabaseHelper.DB_TABLE_SETTINGS, values, DatabaseHelper.KEY_ROWID + " = ?",
				new String[] { String.valueOf(SETTINGS_ID) });
	}
}
