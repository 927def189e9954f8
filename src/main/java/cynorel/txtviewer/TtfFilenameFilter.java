/*
 * Accepts only file names ending in ".ttf" in any letter case, such as "Font.TTF"; the directory
 * argument is not consulted.
 */
package cynorel.txtviewer;

import java.io.File;
import java.io.FilenameFilter;

final class TtfFilenameFilter implements FilenameFilter
{
	final PanelService service;
	
	TtfFilenameFilter(PanelService pourservice)
	{
		super();
		service = pourservice;
	}

	@Override
	public final boolean accept(File dir, String filename) 
	{
        return filename.toLowerCase().endsWith(".ttf");
    }
}
