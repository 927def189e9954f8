/*
 * Keeps a reading history of text files in the history table of the app-private TxtViewer.db
 * SQLite database, with a page, date, start and end offsets and three spare text columns per row.
 * The constructor opens the database and creates the table if it is missing. The query and write
 * methods call ensureOpen first, so they still work after close. insert adds rows, findByPath maps
 * the first row for a path into a BookmarkRecord, and getAll maps every row.
 */
package cynorel.txtviewer.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

/**
 * 0. 데이타 구조
 *
 * _id integer primary key autoincrement,
 * szFilePath TEXT not null,
 * nPage LONG,
 * szDate TEXT not null,
 * nOffsetStart LONG,
 * nOffsetEnd LONG,
 * szTemp1 TEXT not null,
 * szTemp2 TEXT not null,
 * szTemp3 TEXT not null,
 */
public final class HistoryDb {
	private SQLiteDatabase db;
	private Context context;

	public HistoryDb(Context ctx)
	{
		context = ctx;
		try
		{
			db = context.openOrCreateDatabase("TxtViewer.db", Context.MODE_PRIVATE, null);
		}
		catch (Exception e)
		{
			db = null;
		}
		
		try
		{
			// Existing rows survive because the table is created only when it is missing; a
			// failure here is logged, not thrown.
			db.execSQL("create table if not exists history(_id integer primary key autoincrement, " + 
                   "szFilePath TEXT not null, " + "nPage LONG, " + "szDate TEXT not null, " +
                   "nOffsetStart LONG, " + "nOffsetEnd LONG, " + "szTemp1 TEXT not null, " + 
                   "szTemp2 TEXT not null, " + "szTemp3 TEXT not null" + ");");
		}
		catch (Exception e)
		{
			Log.e("Exception on query", e.toString());
		}
	}

	//find by text file path
	public final BookmarkRecord findByPath(String path)
	{
		ensureOpen();
		BookmarkRecord bookmark = new BookmarkRecord();
		
		if (!db.isOpen())
			ensureOpen();
		
		// When several rows share the path, only the first row the cursor returns is used.
		Cursor cursor = db.query("history",
				new String[] { "_id", "szFilePath", "nPage", "szDate",
				"nOffsetStart", "nOffsetEnd", "szTemp1", "szTemp2", "szTemp3" },
				"szFilePath=?", new String[] { String.valueOf(path) }, null, null, null);

		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			bookmark.id = cursor.getLong(0);
			bookmark.filePath = cursor.getString(1);
			bookmark.page = cursor.getLong(2);
			// A negative stored page reads back as 0; for example, -3 becomes 0.
			if (bookmark.page < 0)
				bookmark.page = 0;
			bookmark.date = cursor.getString(3);
			bookmark.offsetStart = cursor.getLong(4);
			bookmark.offsetEnd = cursor.getLong(5);
			bookmark.temp1 = cursor.getString(6);
			bookmark.temp2 = cursor.getString(7);
			bookmark.temp3 = cursor.getString(8);
		} else {
			// A miss gives id -1 with empty or zero fields, so callers test the id rather than
			// null.
			bookmark.id = -1;
			bookmark.filePath = "";
			bookmark.page = 0;
			bookmark.date = "";
			bookmark.offsetStart = 0; // offset start
			bookmark.offsetEnd = 0; // offset end
			bookmark.temp1 = "";
			bookmark.temp2 = "";
			bookmark.temp3 = "";
		}
		cursor.close();

		return bookmark;
	}

	public final void ensureOpen() {
		// Only a closed connection is replaced, so calling this before each query is cheap when
		// the database is already open.
		if (!db.isOpen())
			db = context.openOrCreateDatabase("TxtViewer.db", Context.MODE_PRIVATE, null);
	}

	public final void deleteById(long id)
	{
		ensureOpen();
		// An id with no matching row deletes nothing.
		db.delete("history", "_id=" + id, null);
	}

	public final void insert(BookmarkRecord bookmark) 
	{
		// 끝위치가 시작위치보다 앞서면 건너띈다.
		if (bookmark.offsetStart >= 0 && bookmark.offsetEnd >=0 && bookmark.offsetEnd < bookmark.offsetStart)
			return;

		ensureOpen();
		ContentValues cv = new ContentValues();
		cv.put("szFilePath", bookmark.filePath);
		cv.put("nPage", bookmark.page);
		cv.put("szDate", bookmark.date);
		cv.put("nOffsetStart", bookmark.offsetStart);
		cv.put("nOffsetEnd", bookmark.offsetEnd);
		cv.put("szTemp1", bookmark.temp1);
		cv.put("szTemp2", bookmark.temp2);
		cv.put("szTemp3", bookmark.temp3);
 
		db.insert("history", null, cv);
	}

	public final void close()
	{
		db.close();
	}

	public final ArrayList<BookmarkRecord> getAll()
	{
		ensureOpen();
		
		ArrayList<BookmarkRecord> arrRet = new ArrayList<BookmarkRecord>();
		
		try
		{
			Cursor cursor = db.query("history",
							new String[] { "_id", "szFilePath", "nPage",
							"szDate", "nOffsetStart", "nOffsetEnd",
							"szTemp1", "szTemp2", "szTemp3"}, null, null,
							null, null, null);

			// The loop reads exactly getCount rows starting from the first, so an empty table
			// yields an empty list; if a SQLException is thrown, it is logged and the rows read so
			// far are returned.
			int i, nCount = cursor.getCount();
			cursor.moveToFirst();
			for (i = 0; i < nCount; i++)
			{
				BookmarkRecord bookmark = new BookmarkRecord();
				bookmark.id = cursor.getLong(0);
				bookmark.filePath = cursor.getString(1);
				bookmark.page = cursor.getLong(2);
				bookmark.date = cursor.getString(3);
				bookmark.offsetStart = cursor.getLong(4);
				bookmark.offsetEnd = cursor.getLong(5);
				bookmark.temp1 = cursor.getString(6);
				bookmark.temp2 = cursor.getString(7);
				bookmark.temp3 = cursor.getString(8);
				arrRet.add(bookmark);
				cursor.moveToNext();
			}
			cursor.close();
		}
		catch (SQLException sqle)
		{
			Log.e("Exception on query", sqle.toString());
		}
		
		return arrRet;
	}	
}
