/*
 * Stores reading positions in the bookmark table of TxtViewer.db; each row ties a file path to a
 * page, a date string and a start and end offset. The constructor creates the table if it is
 * absent, and every public method calls ensureOpen first, so the DAO reopens after close(). Three
 * lookups find one bookmark by path alone, by path and page, or by path and start offset. They
 * return a Bookmark with id -1 when none matches, while listByPath returns all bookmarks for a
 * file.
 */
package cynorel.txtviewer.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

public final class BookmarkDao {
	
	private Context context;
	private SQLiteDatabase database;
	
	public BookmarkDao(Context context) {
		this.context = context;
		try {
			database = context.openOrCreateDatabase("TxtViewer.db", Context.MODE_PRIVATE, null);
		}
		catch (Exception e) {
			database = null;
		}
		createDBTableBookmark(database);
	} // BookmarkDao
	
	private void createDBTableBookmark(SQLiteDatabase database) {
		//북마크 테이블
		try {
			// NOT NULL on szFilePath, szDate and the temp columns means an insert fails for a
			// Bookmark whose strings are null.
			database.execSQL("create table if not exists bookmark(_id integer primary key autoincrement, szFilePath TEXT not null, nPage LONG, szDate TEXT not null, nOffsetStart LONG, nOffsetEnd LONG, szTemp1 TEXT not null, szTemp2 TEXT not null, szTemp3 TEXT not null);");
		} catch(Exception e) {
			Log.e("Exception on query", e.toString()); 
		}
	}

	/**
	 * Returns the first bookmark of the file in whatever order SQLite gives, since no ORDER BY is
	 * set.
	 */
	public final Bookmark findByPath(String path) {
		this.ensureOpen();
		Bookmark retVal = new Bookmark();
		String where = "szFilePath=?";
		String columns[] = new String[9];
		columns[0]="_id";
		columns[1]="szFilePath";
		columns[2]="nPage";
		columns[3]="szDate";
		columns[4]="nOffsetStart";
		columns[5]="nOffsetEnd";
		columns[6]="szTemp1";
		columns[7]="szTemp2";
		columns[8]="szTemp3";
		// String.valueOf turns a null path into the text null, so a null never reaches the binding
		// itself.
		Cursor cur=database.query("bookmark", columns, where, new String[]{String.valueOf(path)}, null, null, null);
		if(cur.getCount()>0) {
			cur.moveToFirst();
			retVal.id = cur.getLong(0);
			retVal.path = cur.getString(1);
			retVal.page = cur.getLong(2);
			retVal.date = cur.getString(3);
			retVal.offsetStart = cur.getLong(4);
			retVal.offsetEnd = cur.getLong(5);
			retVal.temp1 = cur.getString(6);
			retVal.temp2 = cur.getString(7);
			retVal.temp3 = cur.getString(8);
		}
		else {
			// A miss resets page and both offsets to 0 and the strings to empty, so id == -1 is
			// the only sign that nothing was found.
			retVal.id = -1;
			retVal.path = "";
			retVal.page = 0;
			retVal.date = "";
			retVal.offsetStart = 0;
			retVal.offsetEnd = 0;
			retVal.temp1 = "";
			retVal.temp2 = "";
			retVal.temp3 = "";
		}
		cur.close();
		return retVal;
	}

	public final Bookmark findByPathAndPage(String path,int page) {
		this.ensureOpen();
		Bookmark retVal = new Bookmark();
		// page is concatenated, so path "/a.txt" with page 12 yields szFilePath=? AND nPage=12,
		// with "/a.txt" bound; the first such row wins.
		String where = "szFilePath=? AND nPage=" + page;
		String columns[] = new String[9];
		columns[0]="_id";
		columns[1]="szFilePath";
		columns[2]="nPage";
		columns[3]="szDate";
		columns[4]="nOffsetStart";
		columns[5]="nOffsetEnd";
		columns[6]="szTemp1";
		columns[7]="szTemp2";
		columns[8]="szTemp3";
		Cursor cur=database.query("bookmark", columns, where, new String[]{String.valueOf(path)}, null, null, null);
		if(cur.getCount()>0) {
			cur.moveToFirst();
			retVal.id = cur.getLong(0);
			retVal.path = cur.getString(1);
			retVal.page = cur.getLong(2);
			retVal.date = cur.getString(3);
			retVal.offsetStart = cur.getLong(4);
			retVal.offsetEnd = cur.getLong(5);
			retVal.temp1 = cur.getString(6);
			retVal.temp2 = cur.getString(7);
			retVal.temp3 = cur.getString(8);
		}
		else {
			retVal.id = -1;
			retVal.path = "";
			retVal.page = 0;
			retVal.date = "";
			retVal.offsetStart = 0;
			retVal.offsetEnd = 0;
			retVal.temp1 = "";
			retVal.temp2 = "";
			retVal.temp3 = "";
		}
		cur.close();
		return retVal;
	}

	public final Bookmark findByPathAndOffset(String path,int offset) {
		this.ensureOpen();
		Bookmark retVal = new Bookmark();
		// Matches nOffsetStart exactly; a bookmark whose range only contains offset is not found.
		String where = "szFilePath=? AND nOffsetStart=" + offset;
		String columns[] = new String[9];
		columns[0]="_id";
		columns[1]="szFilePath";
		columns[2]="nPage";
		columns[3]="szDate";
		columns[4]="nOffsetStart";
		columns[5]="nOffsetEnd";
		columns[6]="szTemp1";
		columns[7]="szTemp2";
		columns[8]="szTemp3";
		Cursor cur=database.query("bookmark", columns, where, new String[]{String.valueOf(path)}, null, null, null);
		if(cur.getCount()>0) {
			cur.moveToFirst();
			retVal.id = cur.getLong(0);
			retVal.path = cur.getString(1);
			retVal.page = cur.getLong(2);
			retVal.date = cur.getString(3);
			retVal.offsetStart = cur.getLong(4);
			retVal.offsetEnd = cur.getLong(5);
			retVal.temp1 = cur.getString(6);
			retVal.temp2 = cur.getString(7);
			retVal.temp3 = cur.getString(8);
		}
		else {
			retVal.id = -1;
			retVal.path = "";
			retVal.page = 0;
			retVal.date = "";
			retVal.offsetStart = 0;
			retVal.offsetEnd = 0;
			retVal.temp1 = "";
			retVal.temp2 = "";
			retVal.temp3 = "";
		}
		cur.close();
		return retVal;
	}

	/**
	 * Builds one Bookmark per row for the file; zero rows give an empty list because the loop is
	 * bounded by getCount.
	 */
	public final ArrayList<Bookmark> listByPath(String path) {
		this.ensureOpen();
		ArrayList<Bookmark> retVal = new ArrayList<Bookmark>();
		String where = "szFilePath=?"; 
		int readCnt = 0;
		try {
			String columns[] = new String[9];
			columns[0]="_id";
			columns[1]="szFilePath";
			columns[2]="nPage";
			columns[3]="szDate";
			columns[4]="nOffsetStart";
			columns[5]="nOffsetEnd";
			columns[6]="szTemp1";
			columns[7]="szTemp2";
			columns[8]="szTemp3";
			Cursor cur=database.query("bookmark", columns, where, new String[]{String.valueOf(path)}, null, null, null);
			readCnt = cur.getCount();
			cur.moveToFirst();
			for(int k=0;k<readCnt;k++) {
				Bookmark bookmark = new Bookmark();
				bookmark.id = cur.getLong(0);
				bookmark.path = cur.getString(1);
				bookmark.page = cur.getLong(2);
				bookmark.date = cur.getString(3);
				bookmark.offsetStart = cur.getLong(4);
				bookmark.offsetEnd = cur.getLong(5);
				bookmark.temp1 = cur.getString(6);
				bookmark.temp2 = cur.getString(7);
				bookmark.temp3 = cur.getString(8);
				retVal.add(bookmark);
				cur.moveToNext();
			} // for
			cur.close();
		}
		catch(SQLException e) {
			Log.e("Exception on query", e.toString()); 
		}
		return retVal;		
	}

	/**
	 * Reopens TxtViewer.db if close() was called, so the DAO can be used again.
	 */
	public final void ensureOpen() {
		if(!database.isOpen()) {
			database = context.openOrCreateDatabase("TxtViewer.db", Context.MODE_PRIVATE, null);
		}
	}

	/**
	 * An id with no row, such as the -1 sentinel, deletes nothing.
	 */
	public final void deleteById(long id) {
		this.ensureOpen();
		database.delete("bookmark", "_id="+id, null);
	}

	/**
	 * SQLite assigns _id and bookmark.id is ignored. There is no unique constraint, so the same
	 * path and page can be stored twice, and findByPathAndPage then returns only one of them.
	 * Android's insert returns -1 on failure, and that result is not checked here.
	 */
	public final void insert(Bookmark bookmark) {
		this.ensureOpen();
		ContentValues values = new ContentValues();
		values.put("szFilePath", bookmark.path);
		values.put("nPage", bookmark.page);
		values.put("szDate", bookmark.date);
		values.put("nOffsetStart", bookmark.offsetStart);
		values.put("nOffsetEnd", bookmark.offsetEnd);
		values.put("szTemp1", bookmark.temp1);
		values.put("szTemp2", bookmark.temp2);
		values.put("szTemp3", bookmark.temp3);
		database.insert("bookmark", null, values);
	}

	public final void close() {
		database.close();
	}

} // BookmarkDao
