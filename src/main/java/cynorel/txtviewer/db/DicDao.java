/*
 * Looks up word meanings in the word table of a separate dic.db file. The table is created empty
 * if it is absent. This class only reads it, returning a Word with id -1 and empty strings when
 * the word is not stored.
 */
package cynorel.txtviewer.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public final class DicDao {
	
	private Context context;
	private SQLiteDatabase database;
	
	public DicDao(Context context) {
		this.context = context;
		try {
			database = context.openOrCreateDatabase("dic.db", Context.MODE_PRIVATE, null);
		}
		catch (Exception e) {
			database = null;
		}
		createDBTableDic(database);
	} // DicDao
	
	private void createDBTableDic(SQLiteDatabase database) {
		try {
			// The table lives in dic.db, not TxtViewer.db, so this handle is opened and closed
			// independently of the other DAOs.
			database.execSQL("create table if not exists word(_id integer primary key autoincrement, word text not null, mean text not null);");
		} catch(Exception e) {
			Log.e("Exception on query", e.toString()); 
		}
	}
	
	public final Word findWord(String word) {
		this.ensureOpen();
		Word retVal = new Word();
		String columns[] = new String[3];
		columns[0]="_id";
		columns[1]="word";
		columns[2]="mean";
		String where = "word=?";
		// Exact, case-sensitive match under SQLite's default comparison; the first row wins.
		Cursor cur=database.query("word", columns, where, new String[]{String.valueOf(word)}, null, null, null);
		if(cur.getCount()>0) {
			cur.moveToFirst();
			retVal.id = cur.getLong(0);
			retVal.word=cur.getString(1);
			retVal.meaning=cur.getString(2);
		}
		else {
			retVal.id = -1;
			retVal.word="";
			retVal.meaning="";
		}
		cur.close();
		return retVal;
	}
	
	public final void ensureOpen() {
		if(!database.isOpen()) {
			database = context.openOrCreateDatabase("dic.db", Context.MODE_PRIVATE, null);
		}
	}

	public final void close() {
		database.close();
	}
}
