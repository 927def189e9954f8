/*
 * Reads and writes rows of the book table in the app-private TxtViewer.db, a file the bookcase,
 * bookmark, changepos and favourite-folder DAOs open as well. The constructor opens the file and
 * creates the table if it is absent. Each public method then calls ensureOpen first, so the object
 * keeps working after close() by reopening. Single lookups return a Book with id -1 on a miss
 * instead of null, and listByBookcase returns an empty list when nothing matches.
 */
package cynorel.txtviewer.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

public final class BookDao {

	private Context context;
	private SQLiteDatabase database;

	public BookDao(Context context) {
		this.context = context;
		try {
			// A failed open leaves database null instead of throwing from the constructor; the
			// creation call below catches and logs whatever follows.
			database = context.openOrCreateDatabase("TxtViewer.db", Context.MODE_PRIVATE, null);
		}
		catch (Exception e) {
			database = null;
		}
		createDBTableBook(database);
	}
	
	private void createDBTableBook(SQLiteDatabase database) {
		try {
			// 'if not exists' lets every new BookDao run this without touching an existing table
			// or its rows.
			database.execSQL("create table if not exists book(_id integer primary key autoincrement, szDirectory TEXT not null, szFileName TEXT not null, nBookcaseID LONG, szTemp1 TEXT not null, szTemp2 TEXT not null, szTemp3 TEXT not null);");
		} catch(Exception e) {
			Log.e("Exception on query", e.toString()); 
		}
	}

	public final Book findByDirectory(String directory,long bookcaseID) {
		this.ensureOpen();
		Book retVal = new Book();
		// The directory is bound as an argument while the id is concatenated: directory "/books"
		// with bookcaseID 3 gives szDirectory=? AND nBookcaseID=3, with "/books" as the argument.
		String where = "szDirectory=? AND nBookcaseID=" + bookcaseID;
		String columns[] = new String[7];
		columns[0]="_id";
		columns[1]="szDirectory";
		columns[2]="szFileName";
		columns[3]="nBookcaseID";
		columns[4]="szTemp1";
		columns[5]="szTemp2";
		columns[6]="szTemp3";
		Cursor cur=database.query("book", columns, where, new String[]{String.valueOf(directory)}, null, null, null);
		// Only the first matching row is read; nothing in the schema stops two rows with the same
		// directory and bookcase.
		if(cur.getCount() > 0) {
			cur.moveToFirst();
			retVal.id = cur.getLong(0);
			retVal.directory = cur.getString(1);
			retVal.fileName = cur.getString(2);
			retVal.bookcaseId = cur.getInt(3);
			retVal.temp1 = cur.getString(4);
			retVal.temp2 = cur.getString(5);
			retVal.temp3 = cur.getString(6);
		}
		else {
			// Miss sentinel: callers tell a miss from a hit by id == -1.
			retVal.id = -1;
			retVal.directory = "";
			retVal.fileName = "";
			retVal.bookcaseId = -1;			
			retVal.temp1 = "";
			retVal.temp2 = "";
			retVal.temp3 = "";
		}
		cur.close();
		return retVal;
	}

	public final Book findByDirectoryAndFileName(String directory,String fileName,long bookcaseID) {
		this.ensureOpen();
		Book retVal = new Book();
		// Like findByDirectory, but the file name is bound too, which narrows the match to one
		// file on the bookcase.
		String where = "szDirectory=? AND szFileName=? AND nBookcaseID=" + bookcaseID;
		String columns[] = new String[7];
		columns[0]="_id";
		columns[1]="szDirectory";
		columns[2]="szFileName";
		columns[3]="nBookcaseID";
		columns[4]="szTemp1";
		columns[5]="szTemp2";
		columns[6]="szTemp3";
		Cursor cur=database.query("book", columns, where, new String[]{String.valueOf(directory), String.valueOf(fileName)}, null, null, null);
		if(cur.getCount() > 0) {
			cur.moveToFirst();
			retVal.id = cur.getLong(0);
			retVal.directory = cur.getString(1);
			retVal.fileName = cur.getString(2);
			retVal.bookcaseId = cur.getInt(3);
			retVal.temp1 = cur.getString(4);
			retVal.temp2 = cur.getString(5);
			retVal.temp3 = cur.getString(6);
		}
		else {
			retVal.id = -1;
			retVal.directory = "";
			retVal.fileName = "";
			retVal.bookcaseId = -1;			
			retVal.temp1 = "";
			retVal.temp2 = "";
			retVal.temp3 = "";
		}
		cur.close();
		return retVal;
	}

	public final void ensureOpen() {
		if (!database.isOpen()) {
			database = context.openOrCreateDatabase("TxtViewer.db", Context.MODE_PRIVATE, null);
		}
	}

	public final void deleteById(long id) {
		this.ensureOpen();
		database.delete("book", "_id=" + id, null);
	}

	/**
	 * SQLite assigns _id; book.id is neither written nor set afterwards. With no unique
	 * constraint, inserting the same directory and file twice makes two rows.
	 */
	public final void insert(Book book) {
		this.ensureOpen();
		ContentValues values = new ContentValues();
		values.put("szDirectory", book.directory);
		values.put("szFileName", book.fileName);
		values.put("nBookcaseID", book.bookcaseId);
		values.put("szTemp1", book.temp1);
		values.put("szTemp2", book.temp2);
		values.put("szTemp3", book.temp3);
		database.insert("book", null, values);
	}

	public final void close() {
		database.close();
	}

	public final void deleteByBookcase(long id) {
		this.ensureOpen();
		database.delete("book", "nBookcaseID=" + id, null);
	}

	/**
	 * Builds one Book per row on the bookcase, in whatever order SQLite returns, since no ORDER BY
	 * is given.
	 */
	public final ArrayList<Book> listByBookcase(long id) {
		this.ensureOpen();
		int readCnt=0;
		ArrayList<Book> retVal = new ArrayList<Book>();
		try {
			String columns[] = new String[7];
			columns[0] = "_id";
			columns[1] = "szDirectory";
			columns[2] = "szFileName";
			columns[3] = "nBookcaseID";
			columns[4] = "szTemp1";
			columns[5] = "szTemp2";
			columns[6] = "szTemp3";
			String where = "nBookcaseID=" + id;
			Cursor cur = database.query("book", columns, where, null, null, null, null);
			// The loop runs count times, so with zero rows the false result of moveToFirst does
			// not matter and the body never runs.
			readCnt = cur.getCount();
			cur.moveToFirst();
			for (int k = 0; k < readCnt; k++) {
				Book book = new Book();
				book.id = cur.getLong(0);
				book.directory = cur.getString(1);
				book.fileName = cur.getString(2);
				book.bookcaseId = cur.getInt(3);
				book.temp1 = cur.getString(4);
				book.temp2 = cur.getString(5);
				book.temp3 = cur.getString(6);
				retVal.add(book);
				cur.moveToNext();
			} // for
			cur.close();
		} catch (SQLException e) {
			Log.e("Exception on query", e.toString());
		}
		return retVal;
	}

	public final int countInBookcase(long id) {
		this.ensureOpen();
		// Here the id is bound as text; the column's numeric affinity converts it for the
		// comparison, so "3" still matches a stored 3.
		Cursor cur = database.query("book", new String[] { "_id" }, "nBookcaseID=?", new String[] { String.valueOf(id) }, null, null, null);
		int count = cur.getCount();
		cur.close();
		return count;
	}
}
