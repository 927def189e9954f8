/*
 * Holds a dictionary entry; id -1 and empty strings mean not found.
 */
package cynorel.txtviewer.db;

public final class Word {

	public long id;
	public String word;
	public String meaning;
	
	public Word() {
		id=-1;
		word="";
		meaning="";
	}
}
