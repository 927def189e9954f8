package cynorel.txtviewer.db;

import java.util.ArrayList;

/**
 * books starts as null, not empty; no DAO shown fills it.
 */
public final class Bookcase {
		
	public long id;
	public String name;
	public String temp1;
	public String temp2;
	public String temp3;
	public ArrayList<Book> books;
	/** Books on this shelf, counted when the shelves are loaded; not stored. */
	public int bookCount;
	
	public Bookcase() {
		books=null;
		name="";
		temp1="";
		temp2="";
		temp3="";
	}
}
