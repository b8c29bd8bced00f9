/*
 * Manages a local SQLite file of quotes that ships as an asset and is copied into the app's
 * database folder on first construction. Two tables are used: quotesmgmt holds quotes with read
 * and favorite flags, and archivequotes holds archived entries keyed by id and msgid. Each query
 * or update method opens the database through SQLiteOpenHelper, builds its SQL and maps cursor
 * rows to Contact objects by column position. The schema comes entirely from the copied file, so
 * onCreate and onUpgrade do nothing.
 */
package com.ixvivex;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DataBaseHelper extends SQLiteOpenHelper {

	/**
	 * Reset in createDataBase to the parent folder of getDatabasePath, so the fixed default here
	 * is replaced before any use.
	 */
	@SuppressLint("SdCardPath")
	private static String DB_PATH = "/data/data/com.ixvivex/databases/";

	private static String DB_NAME = "qoutes";

	private SQLiteDatabase myDataBase;

	private final Context myContext;

	private static final String TABLE_QUOTES = "quotesmgmt";
	private static final String TABLE_ARCHIVE = "archivequotes";

	private static final String KEY_DATE = "entrydate";
	private static final String KEY_ARCHIVE = "archive";
	private static final String KEY_NAME = "quotes";
	private static final String KEY_MSGCNT = "messagecount";
	private static final String KEY_ID = "id";
	private static final String KEY_STATUS = "status";
	private static final String KEY_MSGID = "msgid";
	private static final String KEY_READ = "read";
	private static final String KEY_FAV = "favorite";

	/**
	 * Version 1 is passed to the helper, and the asset copy runs during construction, so the file
	 * exists before any query method is called.
	 */
	public DataBaseHelper(Context context) {

		super(context, DB_NAME, null, 1);
		this.myContext = context;
		createDataBase();
	}

	public void createDataBase() {

		try {
			// Opening the file read-only is the existence test. When that fails,
			// getReadableDatabase creates an empty file and its folder, close releases it, and
			// copyDataBase overwrites it with the asset. Any exception is swallowed, leaving
			// whatever file is there.
			DB_PATH = myContext.getDatabasePath(DB_NAME).getParent() + "/";
			boolean exist = checkDataBase();

			if (exist) {

				// do nothing - database already exist

			} else {

				this.getReadableDatabase();
				close();
				copyDataBase();
			}

		} catch (Exception e) {

		}
	}

	/**
	 * Adds one archive row and closes the connection; later calls reopen it through the helper.
	 */
	public void insertArchives(String getDate, String msgcount, String archive,
			String status, String quotes, int msgid) {

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();

		System.out.println("dsfcvg" + msgcount);
		values.put(KEY_NAME, quotes);
		values.put(KEY_MSGCNT, msgcount);
		values.put(KEY_DATE, getDate);
		values.put(KEY_ARCHIVE, archive);
		values.put(KEY_STATUS, status);
		values.put(KEY_MSGID, msgid);

		db.insert(TABLE_ARCHIVE, null, values);

		db.close(); // Closing database connection
	}

	/**
	 * Returns true if the archive table has at least one row; the loop only sets the flag.
	 */
	public boolean getArchiveDetails() {
		SQLiteDatabase db = this.getReadableDatabase();
		boolean datahaving = false;

		String selectQuery = "SELECT * FROM " + TABLE_ARCHIVE;
		Cursor cursor = db.rawQuery(selectQuery, null);
		while (cursor.moveToNext()) {

			datahaving = true;
		}

		cursor.close();
		return datahaving;
	}

	/**
	 * Returns true only if an archive row with id 1 exists.
	 */
	public boolean getArchiveFirstDetails() {
		SQLiteDatabase db = this.getReadableDatabase();
		boolean datahaving = false;

		String selectQuery = "SELECT * FROM " + TABLE_ARCHIVE + " where " + KEY_ID + " = 1";
		Cursor cursor = db.rawQuery(selectQuery, null);
		while (cursor.moveToNext()) {

			datahaving = true;
		}

		cursor.close();
		return datahaving;
	}

	/**
	 * Looks the row up by msgid, not id. The id must match a row, because on an empty cursor
	 * moveToFirst is false and reading column 0 throws. Column 6 of the projection is msgid.
	 */
	Contact getSinglQUote(int id) {

		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.query(TABLE_ARCHIVE, new String[]  {
        		KEY_ID, KEY_NAME, KEY_MSGCNT, KEY_DATE, KEY_ARCHIVE, KEY_STATUS, KEY_MSGID }, KEY_MSGID + "=?",
        		new String[] { String.valueOf(id) }, null, null, null, null);

        if (cursor != null)

			cursor.moveToFirst();

		Contact contact = new Contact(Integer.parseInt(cursor.getString(0)),
				cursor.getString(1), cursor.getString(2),
				cursor.getString(3),cursor.getInt(6));

		return contact;
	}
	
	
	/**
	 * Reads quotesmgmt by id with a six-column projection and passes 0 as the msgid; an unmatched
	 * id throws as in getSinglQUote.
	 */
	Contact getSingFavoritelQUoteById(int id) {

		SQLiteDatabase db = this.getReadableDatabase();
		System.out.println("hhhhh id "+id);
		Cursor cursor = db.query(TABLE_QUOTES, new String[] { KEY_ID,KEY_NAME, KEY_MSGCNT,KEY_DATE, KEY_ARCHIVE, KEY_STATUS
				 }, KEY_ID + "=?",
				new String[] { String.valueOf(id) }, null, null, null, null);

		if (cursor != null)

			cursor.moveToFirst();

		Contact contact = new Contact(Integer.parseInt(cursor.getString(0)),
				cursor.getString(1), cursor.getString(2),
				cursor.getString(3),0);
		
		return contact;
	}

	Contact getSinglQUoteById(int id) {

		SQLiteDatabase db = this.getReadableDatabase();
		System.out.println("hhhhh id "+id);
		Cursor cursor = db.query(TABLE_ARCHIVE, new String[] { KEY_ID,KEY_NAME, KEY_MSGCNT,KEY_DATE, KEY_ARCHIVE, KEY_STATUS,KEY_MSGID
				 }, KEY_ID + "=?",
				new String[] { String.valueOf(id) }, null, null, null, null);

		if (cursor != null)

			cursor.moveToFirst();

		Contact contact = new Contact(Integer.parseInt(cursor.getString(0)),
				cursor.getString(1), cursor.getString(2),
				cursor.getString(3),cursor.getInt(6));
		System.out.println("hhhhh "+cursor.getInt(6));
		return contact;
	}

	/**
	 * Returns every quotesmgmt row; the Limit argument is not used in the query.
	 */
	public List<Contact> getAllQUotes1(String Limit) {

		List<Contact> contactList = new ArrayList<Contact>();

		String selectQuery = "SELECT * FROM " + TABLE_QUOTES;

		Log.e("selectQuery getAllQUotes", selectQuery);

		System.out.println(selectQuery);
		SQLiteDatabase db = this.getWritableDatabase();

		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				Contact contact = new Contact();
				contact.setID(Integer.parseInt(cursor.getString(0)));
				contact.setName(cursor.getString(1));
				// With SELECT *, positions 9 and 7 of the quotesmgmt row are read as message count
				// and date; the other list methods on this table use the same positions.
				contact.setMsgCnt(cursor.getString(9));
				contact.setDate(cursor.getString(7));


				contactList.add(contact);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return contactList;
	}

	/**
	 * Only the first archive row is read; the result is true when its column 5 (status) is the
	 * string "1".
	 */
	public boolean getFirstquoteRead() {
		boolean check = false;

		String selectQuery = "select * from " + TABLE_ARCHIVE + " limit 1";

		SQLiteDatabase db = this.getWritableDatabase();

		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				if(cursor.getString(5).equals("1")){
					check = true;
				}
			} while (cursor.moveToNext());
		}

		cursor.close();
		return check;
	}
	
	/**
	 * Counts the rows whose read flag is 1 by stepping through the cursor.
	 */
	public int getAllQUotesReadOne() {
		int count = 0;

		String selectQuery = "SELECT * FROM " + TABLE_QUOTES + " WHERE "
				+ KEY_READ + "=1";
		System.out.println(selectQuery);
		SQLiteDatabase db = this.getWritableDatabase();

		Cursor cursor = db.rawQuery(selectQuery, null);

		while (cursor.moveToNext()) {
			count++;
		}

		cursor.close();
		return count;
	}

	/**
	 * Limits are pasted into the SQL, so they must be numeric strings. Rows are unread quotes with
	 * id in (Limit1, Limit2]; for example "7" and "14" select ids 8 to 14.
	 */
	public List<Contact> getAllQUotes(String Limit1, String Limit2) {

		List<Contact> contactList = new ArrayList<Contact>();

		String selectQuery = "SELECT * FROM " + TABLE_QUOTES + " WHERE "
				+ KEY_READ + "='0'" + " and " + KEY_ID + ">" + Limit1 + " and "
				+ KEY_ID + "<=" + Limit2;

		Log.e("selectQuery getAllQUotes", selectQuery);

		System.out.println(selectQuery);
		SQLiteDatabase db = this.getWritableDatabase();
		
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				Contact contact = new Contact();
				contact.setID(Integer.parseInt(cursor.getString(0)));
				contact.setName(cursor.getString(1));
				contact.setMsgCnt(cursor.getString(9));
				contact.setDate(cursor.getString(7));
				contactList.add(contact);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return contactList;
	}

	/**
	 * The result is inverted: true means no archive row has this date, and any match turns it
	 * false. For example, a date already archived returns false.
	 */
	public boolean GetCurrentDateQuote(String CurrentDate) {

		SQLiteDatabase db = this.getReadableDatabase();

		boolean datahaving = true;

		String selectQuery = "SELECT * FROM " + TABLE_ARCHIVE + " WHERE "
				+ KEY_DATE + "=?";

		Cursor cursor = db.rawQuery(selectQuery,
				new String[] { String.valueOf(CurrentDate) });

		while (cursor.moveToNext()) {

			datahaving = false;
		}

		cursor.close();
		return datahaving;

	}

	/**
	 * Same id range as getAllQUotes, (Limit1, Limit2], but without the read filter.
	 */
	public List<Contact> getFirstQuoteData(String Limit1, String Limit2) {

		List<Contact> contactList = new ArrayList<Contact>();

		String selectQuery =
		"SELECT * FROM " + TABLE_QUOTES + " WHERE  " + KEY_ID + ">" + Limit1
				+ " and " + KEY_ID + "<=" + Limit2;
		Log.e("selectQuery getFirstQuoteData", selectQuery);

		System.out.println(selectQuery);
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				Contact contact = new Contact();
				contact.setID(Integer.parseInt(cursor.getString(0)));
				contact.setName(cursor.getString(1));
				contact.setMsgCnt(cursor.getString(9));
				contact.setDate(cursor.getString(7));

				contactList.add(contact);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return contactList;
	}

	public void showmsg() {
	}

	/**
	 * Returns at most the first seven quotes by id whose read flag is 0 or 1.
	 */
	public List<Contact> getAllSevenQUotes() {

		List<Contact> contactList = new ArrayList<Contact>();

		String selectQuery = "SELECT * FROM " + TABLE_QUOTES + "  WHERE "
				+ KEY_READ + "=0" + " or " + KEY_READ + "=1" + " ORDER BY "
				+ KEY_ID + "  LIMIT 0,7";

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor != null) {
		if (cursor.moveToFirst()) {
			do {
				Contact contact = new Contact();
				contact.setID(Integer.parseInt(cursor.getString(0)));
				contact.setName(cursor.getString(1));
				contact.setMsgCnt(cursor.getString(9));
				contact.setDate(cursor.getString(7));

				contactList.add(contact);
			} while (cursor.moveToNext());
		  }
		cursor.close();
	     }
		else
		{
			System.out.println("tgfhjfdgh");
		}

		return contactList;
	}

	/**
	 * Reads archive rows flagged archive=1 with columns in table order: id, name, message count,
	 * date, archive, status, msgid.
	 */
	public List<Contact> getAllArchiveOneQUotes() {

		List<Contact> contactList = new ArrayList<Contact>();

		String selectQuery = "SELECT * FROM " + TABLE_ARCHIVE + " WHERE "
				+ KEY_ARCHIVE + "=1";

		Log.e("selectQuery getAllArchiveOneQUotes", selectQuery);

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		while (cursor.moveToNext()) {
			Contact contact = new Contact();
			contact.setID(Integer.parseInt(cursor.getString(0)));
			contact.setName(cursor.getString(1));
			contact.setMsgCnt(cursor.getString(2));
			contact.setDate(cursor.getString(3));
			contact.setArchive(cursor.getString(4));
			contact.setstatus(cursor.getString(5));
			contact.setMsgId(cursor.getInt(6));

			contactList.add(contact);
			Log.d("contactList Data : ", "id :" + cursor.getString(0)
					+ "Name :" + cursor.getString(1) + "MsgCnt"
					+ cursor.getString(2) + "Date :" + cursor.getString(3)
					+ "Archive :" + cursor.getString(4) + "status"
					+ cursor.getString(5) + "MsgId" + cursor.getInt(6));
		}

		cursor.close();
		return contactList;
	}

	public List<Contact> getAllFavoriteQUotes() {

		List<Contact> contactList = new ArrayList<Contact>();
		String selectQuery = "SELECT * FROM " + TABLE_QUOTES + " WHERE "
				+ KEY_FAV + "=1 ";

		SQLiteDatabase db = this.getWritableDatabase();

		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				Contact contact = new Contact();
				contact.setID(Integer.parseInt(cursor.getString(0)));
				contact.setName(cursor.getString(1));
				contact.setMsgCnt(cursor.getString(9));
				contact.setDate(cursor.getString(7));
				contactList.add(contact);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return contactList;
	}

	/**
	 * Counts archive rows whose msgid is in (Limit1, Limit2], with the limits pasted into the SQL
	 * as in getAllQUotes.
	 */
	public int getArchiveCount(String Limit1, String Limit2) {
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery("SELECT COUNT (*) FROM " + TABLE_ARCHIVE
				+ " WHERE " + KEY_MSGID + " >" + Limit1 + " and " + KEY_MSGID
				+ "<=" + Limit2, null);
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();
		return count;
	}

	/**
	 * Returns 1 when the quote with this id is a favorite and 0 otherwise, assuming ids are
	 * unique. countQuery is only printed, and the same text is rebuilt for the query.
	 */
	public int getFavCount(int id) {
		SQLiteDatabase db = this.getWritableDatabase();
		System.out.println("here+ "+id);
		String countQuery = "SELECT COUNT (*) FROM " + TABLE_QUOTES + " WHERE "
				+ KEY_FAV + "=1" + " AND " + KEY_ID + "=" + "'" + id
				+ "'";
		System.out.println(countQuery);
		Cursor cursor = db.rawQuery("SELECT COUNT (*) FROM " + TABLE_QUOTES
				+ " WHERE " + KEY_FAV + "=1" + " AND " + KEY_ID + "=" + "'" + id
				+ "'", null);
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();
		return count;
	}

	/**
	 * Updates date, message count, archive and read for one quote id; returns the number of rows
	 * changed, 0 if the id is absent.
	 */
	public int updateContact(String getDate, String msgcount, String id,
			String archive, String read) {

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put(KEY_DATE, getDate);
		values.put(KEY_MSGCNT, msgcount);
		values.put(KEY_ARCHIVE, archive);
		values.put(KEY_READ, read);

		return db.update(TABLE_QUOTES, values, KEY_ID + " = ?",
				new String[] { String.valueOf(id) });
	}

	/**
	 * With a null where clause, every quote's read and favorite flags are reset to "0"; returns
	 * the number of rows updated.
	 */
	public int LogoutUpdateContact() {

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put(KEY_READ, "0");
		values.put(KEY_FAV, "0");

		return db.update(TABLE_QUOTES, values, null, null);
	}

	/**
	 * Sets the archive flag on one archive row by id and returns the number of rows changed.
	 */
	public int updateArchive(String id, String archive) {

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put(KEY_ARCHIVE, archive);

		return db.update(TABLE_ARCHIVE, values, KEY_ID + " = ?",
				new String[] { String.valueOf(id) });
	}

	/**
	 * Sets the favorite flag on one quote by id and returns the number of rows changed.
	 */
	public int updateFavorite(int id, String favorite) {

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put(KEY_FAV, favorite);

		return db.update(TABLE_QUOTES, values, KEY_ID + " = ?",
				new String[] { String.valueOf(id) });
	}
	
	/**
	 * Empties the archive table; quotesmgmt is untouched.
	 */
	public void deleteContact() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_ARCHIVE, null, null);
		db.close();
	}

	/**
	 * Returns true only if the file opens read-only; the handle is closed at once.
	 */
	private boolean checkDataBase() {

		SQLiteDatabase checkDB = null;

		try {

			String myPath = DB_PATH + DB_NAME;

			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READONLY);

		} catch (SQLiteException e) {

		}

		if (checkDB != null) {

			checkDB.close();

		}

		return checkDB != null ? true : false;
	}

	/**
	 * Streams the asset into the database path in 1024-byte chunks until read reports no more
	 * bytes.
	 */
	private void copyDataBase() {

		try {

			InputStream myInput = myContext.getAssets().open(DB_NAME);

			// Path to the just created empty db

			String outFileName = DB_PATH + DB_NAME;

			// Open the empty db as the output stream

			OutputStream myOutput = new FileOutputStream(outFileName);

			// transfer bytes from the inputfile to the outputfile

			byte[] buffer = new byte[1024];

			int length;

			while ((length = myInput.read(buffer)) > 0) {

				myOutput.write(buffer, 0, length);

			}

			// Close the streams

			myOutput.flush();

			myOutput.close();

			myInput.close();

		} catch (Exception e) {

		}

	}

	public SQLiteDatabase openDataBase() throws SQLException {

		String myPath = DB_PATH + DB_NAME;

		return myDataBase;
	}

	/**
	 * Closes myDataBase when it is set, then the helper's own connection.
	 */
	@Override
	public synchronized void close() {

		if (myDataBase != null)

			myDataBase.close();

		super.close();
	}

	/**
	 * Runs only on the empty file created just before the asset copy, which then overwrites it.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
