/*
 * Defines the table and column names of one SQLite file and builds its schema: a notes table, a
 * password table, a settings table, and the priority table whose name comes from AlarmDatabase.
 * SQLiteOpenHelper calls onCreate only when the file does not exist yet, and onUpgrade only when
 * the stored version is lower than DB_VERSION. Each of these hooks also raises a static AppUtils
 * flag that other code reads. NoteStore builds its queries from these KEY_ constants, so renaming
 * a constant here changes the SQL on both sides.
 */
package com.dalvivex.extranote;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class DatabaseHelper extends SQLiteOpenHelper {

	//database and table names
	static final String DB_NAME = "dossier.db";
	static final String DB_TABLE_PASSWORD = "pswd";
	static final String DB_TABLE = "notes";
	static final String DB_TABLE_SETTINGS = "settings";

	// notes table column names
	static final String KEY_ROWID = "_id";
	static final String KEY_TITLE = "title";
	static final String KEY_FOLDER = "folder";
	static final String KEY_BODY = "body";
	static final String KEY_DATE = "entrydate";
	static final String KEY_ENCRYPT = "encrypt";
	static final String KEY_TYPE = "type";
	static final String KEY_PRIORITY = "priority";
	static final String KEY_CATEGORY = "category";
	static final String KEY_IMAGE = "image";
	static final String KEY_BLOB1 = "blob1";
	static final String KEY_BLOB2 = "blob2";
	static final String KEY_BLOB3 = "blob3";

	// settings table column names
	static final String KEY_TEXTSIZE = "notetextsize";
	static final String KEY_LINESPACE = "notelinespace";
	static final String KEY_TITLECOLOR = "notetitlecolor";
	static final String KEY_BODYCOLOR = "notebodycolor";
	static final String KEY_LINKCOLOR = "notelinkcolor";
	/**
	 * Shares the value "encrypt" with KEY_ENCRYPT; the two name columns in different tables
	 * (settings and notes), so they do not clash.
	 */
	static final String KEY_NOTEENCRYPT = "encrypt";
	static final String KEY_DATEFORMAT = "dateformat";
	static final String KEY_THEMELIST = "themelist";
	static final String KEY_BACKGROUNDFOLDER = "bckfolder";
	static final String KEY_BACKGROUNDTEXT = "bcktext";
	static final String KEY_BACKGROUNDDRAW = "bckdraw";
	static final String KEY_BACKGROUNDAUDIO = "bckaudio";
	static final String KEY_BACKGROUNDFOTO = "bckfoto";
	static final String KEY_BACKGROUNDMAIL = "bckmail";
	static final String KEY_BACKGROUNDNONE = "bcknone";
	static final String KEY_BACKGROUNDTITLE = "bcktitle";

	// pin password column names
	static final String KEY_PASSWORD_ID = "_id";
	static final String KEY_PASSWD = "pswdfield";  
	static final String KEY_QUESTION = "question";
	static final String KEY_ANSWER = "answer";
	static final String KEY_PSWDPREF = "pswdpref";

	//database version
	static final int DB_VERSION = 1;

	DatabaseHelper(Context context) {
		// A null cursor factory means the platform's default cursors are used.
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * Runs inside the first getWritableDatabase call on a device, inside the transaction that
	 * SQLiteOpenHelper opens for it. All four tables are created in one pass, and AppUtils.locked
	 * is set to true only on the run that creates the file.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Notes use an autoincrement _id, so ids of deleted notes are not handed out again. Title
		// and folder are NOT NULL, so every insert must supply both, as NoteStore's insert methods
		// do.
		db.execSQL("create table " + DB_TABLE + " ("
				+ "_id integer primary key autoincrement, "
				+ KEY_TITLE + " text not null, "
				+ KEY_FOLDER + " text not null, "
				+ KEY_BODY + " text, "
				+ KEY_DATE + " text, "
				+ KEY_ENCRYPT + " text, "
				+ KEY_TYPE + " text, "
				+ KEY_PRIORITY + " text, "
				+ KEY_CATEGORY + " text,"
				+ KEY_IMAGE + " blog, "
				+ KEY_BLOB1 + " blob, "
				+ KEY_BLOB2 + " blob, "
				+ KEY_BLOB3 + " blob,"
				+ "fieldtxt1" + " text, "
				+ "fieldtxt2" + " text, "
				+ "fieldtxt3" + " text, "
				+ "fieldint1" + " integer, "
				+ "fieldint2" + " integer, "
				+ "fieldint3" + " integer"
				+ "fieldrea1" + " real, "
				+ "fieldrea2" + " real, "
				+ "fieldrea3" + " real"
				+ ");");

		// The password _id is a plain integer primary key without autoincrement; NoteStore writes
		// only row 1.
		db.execSQL("create table " + DB_TABLE_PASSWORD + " ("
				+ "_id integer primary key, "
				+ KEY_PASSWD + " text, " 
				+ KEY_QUESTION + " text, " 
				+ KEY_ANSWER + " text, " 
				+ KEY_PSWDPREF + " text,"
				+ "field1" + " text, "
				+ "field2" + " text, "
				+ "field3" + " text, "
				+ "fieldnum1" + " integer, "
				+ "fieldnum2" + " integer "
				+ "fieldnum3" + " real, "
				+ "fieldnum4" + " real"
				+ ");");

		// Colors and background values are stored as integers, text size and line spacing as
		// reals.
		db.execSQL("create table " + DB_TABLE_SETTINGS + " ("
				+ "_id integer primary key, "
				+ KEY_TEXTSIZE + " real, "
				+ KEY_LINESPACE + " real, "
				+ KEY_TITLECOLOR + " integer, "
				+ KEY_BODYCOLOR + " integer, "
				+ KEY_LINKCOLOR + " integer, "
				+ KEY_NOTEENCRYPT + " text, "
				+ KEY_DATEFORMAT + " text, "
				+ KEY_THEMELIST + " text,"
				+ KEY_BACKGROUNDFOLDER + " integer, "
				+ KEY_BACKGROUNDTEXT + " integer, "
				+ KEY_BACKGROUNDDRAW + " integer, "
				+ KEY_BACKGROUNDAUDIO + " integer,"
				+ KEY_BACKGROUNDFOTO + " integer, "
				+ KEY_BACKGROUNDMAIL + " integer, "
				+ KEY_BACKGROUNDNONE + " integer, "
				+ KEY_BACKGROUNDTITLE + " integer, "
				+ "field1" + " text, "
				+ "field2" + " text, "
				+ "field3" + " text, "
				+ "fieldnum1" + " integer, "
				+ "fieldnum2" + " integer, " 
				+ "fieldnum3" + " real, "
				+ "fieldnum4" + " real"
				+ ");");

		// priority and alarm index of the notes on the SD card (AlarmDatabase)
		db.execSQL("create table " + AlarmDatabase.DB_TABLE_PRIORITY + " ("
				+ "_id integer primary key autoincrement, title text, folder text, type text, level text, date text);");

		// first run: ExoScribe shows the license
		AppUtils.locked = true;
	}

	/**
	 * Runs no SQL and only sets AppUtils.encrypted to true, so the tables keep their version-1
	 * shape after an upgrade.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// upgraded: ExoScribe imports the legacy settings
		AppUtils.encrypted = true;
	}

}
