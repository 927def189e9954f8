/*
 * Keeps a list of Drive entries in the drive table of its own Drive.db file, with ids and the
 * parent-root flag stored as text. Rows are added one at a time with insert and read back all at
 * once with listAll. They are removed only all together, by deleteAll; there is no per-row lookup
 * or delete. Each public method calls ensureOpen first.
 */
package cynorel.txtviewer.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

public final class DriveDao {
	
	private Context context;
	private SQLiteDatabase database;
	
	public DriveDao(Context context) {
		this.context = context;
		try {
			database = context.openOrCreateDatabase("Drive.db", Context.MODE_PRIVATE, null);
		}
		catch (Exception e) {
			database = null;
		}
		// The table is created inline rather than in a helper; catching Exception keeps any
		// failure here, even one from a null handle after a failed open, inside the constructor as
		// a log entry.
		try {
			database.execSQL("create table if not exists drive(_id integer primary key autoincrement, szTitle TEXT not null, szType TEXT not null, szExe TEXT not null, nID TEXT not null, nSize LONG, nParentID TEXT not null, isParentRoot TEXT not null, szDownUrl TEXT not null);");
		} catch(Exception e) {
			Log.e("Exception on query", e.toString());
		}
	}
	
	public final void ensureOpen() {
		if(!database.isOpen()) {
			database = context.openOrCreateDatabase("Drive.db", Context.MODE_PRIVATE, null);
		}
	}
	
	/**
	 * Every text column is NOT NULL, so a Drive with a null string is not stored; Android's insert
	 * then returns -1, and that result is not checked.
	 */
	public final void insert(Drive drive) {
		this.ensureOpen();
		ContentValues values = new ContentValues();
		values.put("szTitle", drive.title);
		values.put("szType", drive.type);
		values.put("szExe", drive.exe);
		values.put("nID", drive.driveId);
		values.put("nSize", drive.size);
		values.put("nParentID", drive.parentId);
		values.put("isParentRoot", drive.isParentRoot);
		values.put("szDownUrl",drive.downUrl);
		database.insert("drive", null, values);		
	}
	
	public final void close() {
		database.close();
	}
	
	/**
	 * A null where clause deletes every row in the table.
	 */
	public final void deleteAll() {
		this.ensureOpen();
		database.delete("drive", null, null);
	}

	/**
	 * One Drive per row in the order SQLite returns, since no ORDER BY is given; an empty table
	 * gives an empty list.
	 */
	public final ArrayList<Drive> listAll() {
		this.ensureOpen();
		ArrayList<Drive> retVal = new ArrayList<Drive>();
		try {
			String columns[] = new String[9];
			columns[0]="_id";
			columns[1]="szTitle";
			columns[2]="szType";
			columns[3]="szExe";
			columns[4]="nID";
			columns[5]="nSize";
			columns[6]="nParentID";
			columns[7]="isParentRoot";
			columns[8]="szDownUrl";
			Cursor cur=database.query("drive", columns, null, null, null, null, null);
			int readCnt = cur.getCount();
			cur.moveToFirst();
			for(int k=0;k<readCnt;k++) {
				Drive drive=new Drive();
				drive.id=cur.getLong(0);
				drive.title=cur.getString(1);
				drive.type=cur.getString(2);
				drive.exe=cur.getString(3);
				drive.driveId=cur.getString(4);
				drive.size=cur.getLong(5);
				drive.parentId=cur.getString(6);
				drive.isParentRoot=cur.getString(7);
				drive.downUrl=cur.getString(8);
				retVal.add(drive);
				cur.moveToNext();
			} // for
			cur.close();
		}
		catch(SQLException e) {
			Log.e("Exception on query", e.toString());
		}
		return retVal;
	}
}
