/*
 * Stores favourite folder paths in the favoritefolder table of TxtViewer.db. The constructor
 * creates the table if it is absent, and insert, deleteById and listAll each call ensureOpen so
 * the DAO reopens after close(). Folders are added by path, listed in full, and removed by the id
 * that listAll reported.
 */
package cynorel.txtviewer.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

public final class FavoriteFolderDao {
	
	private Context context;
	private SQLiteDatabase database;
	
	public FavoriteFolderDao(Context context) {
		this.context = context;
		try {
			database = context.openOrCreateDatabase("TxtViewer.db", Context.MODE_PRIVATE, null);
		}
		catch (Exception e) {
			database = null;
		} 
		createDBTableFavoriteFolder(database);
	} // FavoriteFolderDao
	
	private void createDBTableFavoriteFolder(SQLiteDatabase database) {
		//즐겨찾기폴더 테이블
		try {
			// The path goes in szFolderPath; FavoriteFolder defaults its strings to empty, so a
			// fresh object meets these NOT NULL columns.
			database.execSQL("create table if not exists favoritefolder(_id integer primary key autoincrement, szFolderPath TEXT not null, szTemp1 TEXT not null, szTemp2 TEXT not null, szTemp3 TEXT not null);");
		} catch(Exception e) {
			Log.e("Exception on query", e.toString()); 
		}
	}
	
	public final void ensureOpen() {
		if(!database.isOpen()) {
			database = context.openOrCreateDatabase("TxtViewer.db", Context.MODE_PRIVATE, null);
		}
	}

	public final void deleteById(long id) {
		this.ensureOpen();
		database.delete("favoritefolder", "_id="+id, null);
	}

	/**
	 * SQLite assigns _id, and favoritefolder.id is not read. With no unique constraint, adding a
	 * path already present yields a duplicate row.
	 */
	public final void insert(FavoriteFolder favoritefolder) {
		this.ensureOpen();
		ContentValues values = new ContentValues();
		values.put("szFolderPath", favoritefolder.path);
		values.put("szTemp1", favoritefolder.temp1);
		values.put("szTemp2", favoritefolder.temp2);
		values.put("szTemp3", favoritefolder.temp3);
		database.insert("favoritefolder", null, values);
	}

	public final void close() {
		database.close();
	}

	/**
	 * Returns every folder in SQLite's order, since no ORDER BY is given; the loop is bounded by
	 * getCount, so an empty table returns an empty list.
	 */
	public final ArrayList<FavoriteFolder> listAll() {
		this.ensureOpen();
		ArrayList<FavoriteFolder> retVal = new ArrayList<FavoriteFolder>();
		try {
			String columns[] = new String[5];
			columns[0]="_id";
			columns[1]="szFolderPath";
			columns[2]="szTemp1";
			columns[3]="szTemp2";
			columns[4]="szTemp3";
			Cursor cur=database.query("favoritefolder", columns, null, null, null, null, null);
			int readCnt = cur.getCount();
			cur.moveToFirst();
			for(int k=0;k<readCnt;k++) {
				FavoriteFolder favoritefolder=new FavoriteFolder();
				favoritefolder.id=cur.getLong(0);
				favoritefolder.path=cur.getString(1);
				favoritefolder.temp1=cur.getString(2);
				favoritefolder.temp2=cur.getString(3);
				favoritefolder.temp3=cur.getString(4);
				retVal.add(favoritefolder);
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
