/*
 * Keeps a set of file paths in the changepos table of TxtViewer.db, one row per insert. findByPath
 * checks whether a path is recorded and returns id -1 if it is not. deleteById removes an entry by
 * the id that lookup returned. The table is created on construction, and each method reopens a
 * closed handle through ensureOpen.
 */
package cynorel.txtviewer.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public final class ChangePosDao {
	
	private Context context;
	private SQLiteDatabase database;
	
	public ChangePosDao(Context context) {
		this.context = context;
		try {
			database = context.openOrCreateDatabase("TxtViewer.db", Context.MODE_PRIVATE, null);
		}
		catch (Exception e) {
			database = null;
		}
		createDBTableChangePos(database);
	} // ChangePosDao
	
	private void createDBTableChangePos(SQLiteDatabase database) {
		try {
			database.execSQL("create table if not exists changepos(_id integer primary key autoincrement, szFilePath TEXT not null);");
		} catch(Exception e) {
			Log.e("Exception on query", e.toString()); 
		}
	}

	public final ChangePos findByPath(String path) {
		this.ensureOpen();
		ChangePos retVal = new ChangePos();
		String where = "szFilePath=?";
		String columns[] = new String[2];
		columns[0]="_id";
		columns[1]="szFilePath";
		// Exact path match; when the same path was inserted twice only the first row is returned,
		// so deleting that row leaves the other.
		Cursor cur=database.query("changepos", columns, where, new String[]{String.valueOf(path)}, null, null, null);
		if(cur.getCount()>0) {
			cur.moveToFirst();
			retVal.id = cur.getLong(0);
			retVal.path = cur.getString(1);
		}
		else {
			retVal.id = -1;
			retVal.path = "";
		}
		cur.close();
		return retVal;
	}

	public final void ensureOpen() {
		if(!database.isOpen()) {
			database = context.openOrCreateDatabase("TxtViewer.db", Context.MODE_PRIVATE, null);
		}
	}

	public final void deleteById(long id) {
		this.ensureOpen();
		database.delete("changepos", "_id="+id, null);
	}

	/**
	 * No check for an existing row is made, so inserting a path that is already present adds a
	 * second row.
	 */
	public final void insert(ChangePos changepos) {
		this.ensureOpen();
		ContentValues values = new ContentValues();
		values.put("szFilePath", changepos.path);
		database.insert("changepos", null, values);
	}

	public final void close() {
		database.close();
	}

}
