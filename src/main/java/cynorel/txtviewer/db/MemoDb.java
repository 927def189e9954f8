/*
 * Keeps one free-text memo per file path in the memo table of TxtViewer.db, with three spare text
 * columns. The database is first opened under the storage path's TextComicViewer folder; if that
 * throws, it is opened in the app's private database folder instead, and ensureOpen repeats this
 * choice after close. findByPath returns the stored memo or a blank entry with id -1, insert adds
 * a row, update overwrites a row by id, and deleteById removes one.
 */
package cynorel.txtviewer.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cynorel.txtviewer.AppUtils;

/**
 * 0. 데이타 구조
 *
 *     sqlite> create table memo(_id integer primary key autoincrement, szFilePath TEXT not null, szMemo TEXT not null, szTemp1 TEXT not null, szTemp2 TEXT not null, szTemp3 TEXT not null);
 *
 * 
 * */
public final class MemoDb {
	private SQLiteDatabase db;
	private Context context;

	public MemoDb(Context ctx)
	{
		context = ctx;
		try
		{
			// Only an exception here switches to the private TxtViewer.db, so which file holds the
			// memos depends on whether this path opened.
			String dbname = AppUtils.getStoragePath() + "/TextComicViewer/TxtViewer.db";
			db = context.openOrCreateDatabase(dbname, Context.MODE_PRIVATE, null);
		}
		catch (Exception e)
		{			
			try{
				db = context.openOrCreateDatabase("TxtViewer.db", Context.MODE_PRIVATE, null);
			}catch (Exception ee){
				db = null;
			}
		}
		
		try
		{
			db.execSQL("create table if not exists memo(_id integer primary key autoincrement, " + 
                   "szFilePath TEXT not null, " + "szMemo TEXT not null, " + "szTemp1 TEXT not null, " + "szTemp2 TEXT not null, " + "szTemp3 TEXT not null" + ");");
		}
		catch (Exception e)
		{
			Log.e("Exception on query", e.toString());
		}

	}

	//find by file path; id is -1 when not found
	public final MemoEntry findByPath(String path)
	{
		ensureOpen();
		MemoEntry bookmark = new MemoEntry();
				
		Cursor cursor = db.query("memo",
				new String[] { "_id", "szFilePath", "szMemo", "szTemp1", "szTemp2", "szTemp3" },
				"szFilePath=?", new String[] { String.valueOf(path) }, null, null, null);

		// When several memos share a path, only the first row the cursor returns is read.
		if (cursor.getCount() > 0) 
		{
			cursor.moveToFirst();
			bookmark.id = cursor.getLong(0);
			bookmark.filePath = cursor.getString(1);
			bookmark.memo = cursor.getString(2);
			bookmark.temp1 = cursor.getString(3);
			bookmark.temp2 = cursor.getString(4);
			bookmark.temp3 = cursor.getString(5);
		} 
		else 
		{
			// The id -1 marks a miss, and callers can use it to choose between insert and update.
			bookmark.id = -1;
			bookmark.filePath = "";
			bookmark.memo = "";
			bookmark.temp1 = "";
			bookmark.temp2 = "";
			bookmark.temp3 = "";
		}
		cursor.close();

		return bookmark;
	}

	public final void ensureOpen()
	{
		if (!db.isOpen())
		{
			try
			{				
				String dbname = AppUtils.getStoragePath() + "/TextComicViewer/TxtViewer.db";
				db = context.openOrCreateDatabase(dbname, Context.MODE_PRIVATE, null);
			}
			catch (Exception e)
			{				
				// Unlike in the constructor, a failure in this fallback is not caught and reaches
				// the caller.
				db = context.openOrCreateDatabase("TxtViewer.db", Context.MODE_PRIVATE, null);
			}
		}
	}

	public final void deleteById(long id)
	{
		ensureOpen();
		db.delete("memo", "_id=" + id, null);
	}

	public final void insert(MemoEntry bookmark) 
	{
		ensureOpen();
		ContentValues cv = new ContentValues();
		cv.put("szFilePath", bookmark.filePath);
		cv.put("szMemo", bookmark.memo);
		cv.put("szTemp1", bookmark.temp1);
		cv.put("szTemp2", bookmark.temp2);
		cv.put("szTemp3", bookmark.temp3);
 
		db.insert("memo", null, cv);
	}

	public final void close()
	{
		db.close();
	}

	public final void update(MemoEntry bookmark) 
	{		
		ensureOpen();

		ContentValues cv = new ContentValues();
		cv.put("szFilePath", bookmark.filePath);
		cv.put("szMemo", bookmark.memo);
		cv.put("szTemp1", bookmark.temp1);
		cv.put("szTemp2", bookmark.temp2);
		cv.put("szTemp3", bookmark.temp3);

		// Every column except _id is overwritten from the entry; an id with no row, such as -1
		// from a miss, changes nothing.
		db.update("memo", cv, "_id=" + bookmark.id, null);
	}
	
}
