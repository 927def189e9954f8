/*
 * Keeps the list of bookcases in the bookcase table of TxtViewer.db, the file BookDao also uses;
 * book rows point to a bookcase through nBookcaseID. Construction creates the table if it is
 * absent, and every public method calls ensureOpen so a closed handle is reopened. Bookcases can
 * be added, edited with update, deleted by id, found by name, listed or counted.
 */
package cynorel.txtviewer.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

public final class BookcaseDao {
	
	private Context context;
	private SQLiteDatabase database;
	
	public BookcaseDao(Context context) {
		this.context = context;
		try {
			database = context.openOrCreateDatabase("TxtViewer.db", Context.MODE_PRIVATE, null);
		}
		catch (Exception e) {
			database = null;
		}
		createDBTableBookcase(database);
	} // BookcaseDao

	private void createDBTableBookcase(SQLiteDatabase database) {
		//서가 테이블
		try {
			database.execSQL("create table if not exists bookcase(_id integer primary key autoincrement, szName TEXT not null, szTemp1 TEXT not null, szTemp2 TEXT not null, szTemp3 TEXT not null);");
		} catch(Exception e) {
			Log.e("Exception on query", e.toString()); 
		}		
	}
	
	public final void close() {
		database.close();
	}

	public final void ensureOpen() {
		if (!database.isOpen()) {
			database = context.openOrCreateDatabase("TxtViewer.db", Context.MODE_PRIVATE, null);
		}
	}
	
	/**
	 * Returns a cursor over every bookcase for count(); the caller closes it. It is null if the
	 * query throws SQLException.
	 */
	private Cursor queryAll() {
		this.ensureOpen();
		Cursor cur=null;
		try {
			String columns[] = new String[5];
			columns[0] = "_id";
			columns[1] = "szName";
			columns[2] = "szTemp1";
			columns[3] = "szTemp2";
			columns[4] = "szTemp3";
			cur = database.query("bookcase", columns, null, null, null, null, null);
		}
		catch(SQLException e) {
			Log.e("Exception on query", e.toString()); 
		}
		return cur;
	}
	
	/**
	 * Counts rows by opening a full cursor and reading its size.
	 */
	public final int count() {
		this.ensureOpen();
		Cursor cur = this.queryAll();
		int count = cur.getCount();
		cur.close();
		return count;
	}

	/**
	 * Exact name match, first row only; a miss returns id -1 with empty strings. szName has no
	 * unique constraint, so two bookcases can share a name.
	 */
	public final Bookcase findByName(String name) {
		this.ensureOpen();
		Bookcase retVal = new Bookcase();
		String where = "szName=?";
		String columns[] = new String[5];
		columns[0]="_id";
		columns[1]="szName";
		columns[2]="szTemp1";
		columns[3]="szTemp2";
		columns[4]="szTemp3";
		Cursor cur=database.query("bookcase", columns, where, new String[]{String.valueOf(name)}, null, null, null);
		if(cur.getCount() > 0) {
			cur.moveToFirst();
			retVal.id = cur.getLong(0);
			retVal.name = cur.getString(1);
			retVal.temp1 = cur.getString(2);
			retVal.temp2 = cur.getString(3);
			retVal.temp3 = cur.getString(4);
		}
		else {
			retVal.id = -1;
			retVal.name = "";
			retVal.temp1 = "";
			retVal.temp2 = "";
			retVal.temp3 = "";
		}
		cur.close();
		return retVal;
	}
	/**
	 * Deletes only the bookcase row; BookDao.deleteByBookcase removes its books separately.
	 */
	public final void deleteById(long id) {
		this.ensureOpen();
		database.delete("bookcase", "_id="+id, null);
	}

	public final void insert(Bookcase bookcase) {
		this.ensureOpen();
		ContentValues values = new ContentValues();
		values.put("szName", bookcase.name);
		values.put("szTemp1", bookcase.temp1);
		values.put("szTemp2", bookcase.temp2);
		values.put("szTemp3", bookcase.temp3);
		database.insert("bookcase", null, values);
	}

	/**
	 * Rewrites the name and temp fields of the row whose _id equals bookcase.id; an id with no
	 * row, such as the -1 miss sentinel, updates nothing.
	 */
	public final void update(Bookcase bookcase) {
		this.ensureOpen();
		ContentValues values = new ContentValues();
		values.put("szName", bookcase.name);
		values.put("szTemp1", bookcase.temp1);
		values.put("szTemp2", bookcase.temp2);
		values.put("szTemp3", bookcase.temp3);
		database.update("bookcase", values, "_id=" + bookcase.id, null);
	}

	/**
	 * Leaves books and bookCount unfilled, so they stay at their defaults of null and 0.
	 */
	public final ArrayList<Bookcase> listAll() {
		this.ensureOpen();
		ArrayList<Bookcase> retVal = new ArrayList<Bookcase>();
		try {
			String columns[] = new String[5];
			columns[0] = "_id";
			columns[1] = "szName";
			columns[2] = "szTemp1";
			columns[3] = "szTemp2";
			columns[4] = "szTemp3";
			Cursor cur = database.query("bookcase", columns, null, null, null, null, null);
			int readCnt = cur.getCount();
			cur.moveToFirst();
			for (int k = 0; k < readCnt; k++) {
				Bookcase bookcase = new Bookcase();
				bookcase.id = cur.getLong(0);
				bookcase.name = cur.getString(1);
				bookcase.temp1 = cur.getString(2);
				bookcase.temp2 = cur.getString(3);
				bookcase.temp3 = cur.getString(4);
				retVal.add(bookcase);
				cur.moveToNext();
			} // for
			cur.close();
		}
		catch(SQLException e) {
			Log.e("Exception on query", e.toString()); 
		}
		return retVal;
	}

} // BookcaseDao
