/*
 * Orders File objects alphabetically by name, ignoring case, so "b.txt" sorts after "A.txt"; both
 * arguments must be Files, or the cast throws ClassCastException.
 */
package cynorel.txtviewer;

import java.io.File;
import java.util.Comparator;

final class FileNameComparator2 implements Comparator
{
	final PanelService service;
	
	FileNameComparator2(PanelService pourservice)
	{
		super();
		service = pourservice;
	}

	@Override
	public final int compare(Object pa, Object pb) 
	{
		File a = (File) pa;
		File b = (File) pb;
		return a.getName().compareToIgnoreCase(b.getName());
	}
}
