/*
 * One book row; strings default to empty for the table's NOT NULL columns, and bookcaseId to -1.
 */
package cynorel.txtviewer.db;

public final class Book {

	public long id;
	public String directory;
	public String fileName;
	public long bookcaseId;
	public String temp1;
	public String temp2;
	public String temp3;
	
	public Book() {
		directory="";
		fileName="";
		bookcaseId=-1;	
		temp1="";
		temp2="";
		temp3="";
	}

}
