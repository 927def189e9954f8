/*
 * Stores text scraps in the scrap table of TxtViewer.db, each with its file path, start position
 * and three spare text columns. The database is opened under the storage path's TextComicViewer
 * folder first, then in the app-private database folder if that throws, and ensureOpen repeats
 * this after close. insert appends a scrap, getAll reads back every row, and deleteById removes
 * one by _id.
 */
package cynorel.txtviewer.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cynorel.txtviewer.AppUtils;

import java.util.ArrayList;

/**
 * 0. 데이타 구조
 *
 *     sqlite> create table scrap(_id integer primary key autoincrement, szFilePath TEXT not null, szScrap TEXT not null, nStartPos integer, szTemp1 TEXT not null, szTemp2 TEXT not null, szTemp3 TEXT not null);
 *
 * 
 * */
public final class ScrapDb {
	private SQLiteDatabase db;
	private Context context;

	public ScrapDb(Context ctx)
	{
		context = ctx;
				
		try
		{
			String dbname = AppUtils.getStoragePath() + "/TextComicViewer/TxtViewer.db";
			db = context.openOrCreateDatabase(dbname, Context.MODE_PRIVATE, null);
		}
		catch (Exception e)
		{
			try{
				db = context.openOrCreateDatabase("TxtViewer.db", Context.MODE_PRIVATE, null);
			}catch(Exception ee){
				db = null;
			}
		}
		
		try
		{
			// The table is created only when it is missing, and a failure is logged rather than
			// thrown.
			db.execSQL("create table if not exists scrap(_id integer primary key autoincrement, " + 
                   "szFilePath TEXT not null, " + "szScrap TEXT not null, " + "nStartPos integer, " + "szTemp1 TEXT not null, " + "szTemp2 TEXT not null, " + "szTemp3 TEXT not null" + ");");
		}
		catch (Exception e)
		{
			Log.e("Exception on query", e.toString());
		}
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
				db = context.openOrCreateDatabase("TxtViewer.db", Context.MODE_PRIVATE, null);				
			}
		}
	}

	public final void deleteById(long id)
	{
		ensureOpen();
		db.delete("scrap", "_id=" + id, null);
	}

	public final void insert(ScrapEntry scrap) 
	{
		ensureOpen();
		ContentValues cv = new ContentValues();
		cv.put("szFilePath", scrap.filePath);
		cv.put("szScrap", scrap.scrap);
		// The startPos value is written to the integer column nStartPos and read back with getLong
		// in getAll.
		cv.put("nStartPos", scrap.startPos);
		cv.put("szTemp1", scrap.temp1);
		cv.put("szTemp2", scrap.temp2);
		cv.put("szTemp3", scrap.temp3);
 
		// No check for duplicates is made, so saving the same scrap twice gives two rows with
		// different _id values.
		db.insert("scrap", null, cv);
	}

	public final void close()
	{
		db.close();
	}

	public final ArrayList<ScrapEntry> getAll()
	{
		ensureOpen();
		
		ArrayList<ScrapEntry> arrRet = new ArrayList<ScrapEntry>();
		
		try
		{
			Cursor cursor = db.query("scrap",
							new String[] { "_id", "szFilePath", "szScrap", "nStartPos", "szTemp1", "szTemp2", "szTemp3"}, null, null,
							null, null, null);

			// Exactly getCount rows are read starting from the first, so an empty table yields an
			// empty list; a SQLException is logged, and the scraps read before it are still
			// returned.
			int i, nCount = cursor.getCount();
			cursor.moveToFirst();
			for (i = 0; i < nCount; i++)
			{
				ScrapEntry scrap = new ScrapEntry();
				scrap.id = cursor.getLong(0);
				scrap.filePath = cursor.getString(1);
				scrap.scrap = cursor.getString(2);
				scrap.startPos = cursor.getLong(3);
				scrap.temp1 = cursor.getString(4);
				scrap.temp2 = cursor.getString(5);
				scrap.temp3 = cursor.getString(6);
				arrRet.add(scrap);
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
