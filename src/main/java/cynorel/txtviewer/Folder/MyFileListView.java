/*
 * A ListView that browses the file system. loadDirectory lists a folder, sorts it by the saved
 * sort mode, filters it by the saved filter mode, and rebuilds entries with synthetic
 * current-folder and, below root, up-one-level rows first. It then installs a new FileListAdapter
 * over that same list. Clicks, long clicks and selections go to listener objects built with this
 * view, and onItemClicked moves between folders or records a picked file. currentDir, selectedName
 * and selectedIsDir feed getSelectedPath and getSelectedName, and most methods expect the adapter
 * from a successful load.
 */
package cynorel.txtviewer.Folder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ListView;

import cynorel.txtviewer.AppUtils;
import cynorel.txtviewer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyFileListView extends ListView {
	/**
	 * Fixed at RELATIVE: folder rows are named by the part of their path after currentDir, and
	 * files by their bare name.
	 */
	private final PathMode pathMode = PathMode.RELATIVE;
	/**
	 * Passed to each new adapter as its item list, so this list and the adapter's are the same
	 * object.
	 */
	List<FileItem> entries = new ArrayList<FileItem>();  
	File currentDir = new File("/");
	
    public Handler dirHandler = null; 
    public Handler listHandler = null;    

    private boolean selectedIsDir = true;
    private String selectedAbsPath = "";
    private String selectedName = "";
    /**
     * Last folder path requested; it is set even when that folder then cannot be listed, and again
     * when a folder row is clicked.
     */
    private String lastDirPath = "/";
    private FileSorter fileSorter = new FileSorter();
    private AppUtils prefs = new AppUtils();
	public boolean showOnlyDirs = false;
	private FileListAdapter adapter = null;
	/**
	 * Row name of the folder just left when going up, used to scroll the parent listing back to
	 * it.
	 */
	private String pendingSelectPath = "";
	Context context;
	public boolean favoriteMode = false;
	
    protected AdapterView.OnItemLongClickListener longClickListener =
    		new FileLongClickListener(this);
    
    protected AdapterView.OnItemClickListener clickListener =
    		new FileClickListener(this);
    
    /**
     * Case-sensitive suffix test used to sort names into the extension lists from resources.
     */
    private static boolean endsWithAny(String name, String[] exts)
    {
        boolean Bok = false;
        for (String ext : exts) {
            if (name.endsWith(ext))
            {
            	Bok = true;
            	break;
            }
        }
        return Bok;
    }    
    
    /**
     * A folder selection yields an empty name, so callers get a name only after a file row was
     * clicked.
     */
    public final String getSelectedName() {
        return selectedIsDir ? "" : selectedName;
    }   
    
    /**
     * Ignores anything that is not a folder, and a folder whose listing is null leaves currentDir
     * and the rows unchanged, though lastDirPath already points at it.
     */
    public final void loadDirectory(final File dirFile) {
		if (dirFile.isDirectory() == false) 
		{
			return; 
		}		
		lastDirPath = dirFile.getAbsolutePath();
		
		if (dirFile.listFiles() == null)
		{
			return;
		}
		currentDir = dirFile;
		File[] dirs = dirFile.listFiles();
		// Both modes are read from preferences on each load, so a change takes effect at the next
		// reload.
		int FilterMode = AppUtils.getFileFilterPos(context);
		int SortMode = AppUtils.getFileSortPos(context);
		
		if(dirs != null)
		{
			// Modes 0 to 3 choose name, time, size or name-key order; any other value keeps
			// listFiles' order.
			if(SortMode == 0)
			{
				Arrays.sort(dirs, new FileNameComparator(this));
			}
			else if(SortMode == 1)
			{
				Arrays.sort(dirs, new FileTimeComparator(this)); 
			}
			else if(SortMode == 2)
			{
				Arrays.sort(dirs, new FileSizeComparator(this));				
			}
			else if(SortMode == 3)
			{
				Arrays.sort(dirs, new FileNameKeyComparator(this));				
			}
			// Clearing empties the list the previous adapter holds; synthetic rows carry a null
			// File so path lookups skip them.
			entries.clear();
			entries.add(new FileItem(context.getString(R.string.current_dir), null,
					getResources().getDrawable(R.drawable.folder), false));

			// No up-one-level row at the root, where getParent() is null.
			if (currentDir.getParent() != null)
			{
				entries.add(new FileItem(context.getString(R.string.up_one_level), null,
						getResources().getDrawable(R.drawable.uponelevel), false));
			}
			
            Drawable currentIcon = null;
            
            for (File file : dirs)
            {                                               
                boolean isDir = false;
            	boolean isTextFile = false;
            	boolean isImageFile = false;
            	boolean isZipFile = false;
            	
                // Folders are kept in every filter mode except '.thumbnails'; files are dropped
                // when showOnlyDirs is set or the name starts with '._'.
                if (file.isDirectory())
                {
                	if(file.getName().equals(".thumbnails") == true)
                	{
                		continue;
                	}
                	
                    currentIcon = getResources().getDrawable(R.drawable.folder);
                    isDir = true;
                }
                else
                {
                	if(showOnlyDirs == true)
                	{
                		continue;
                	}
                    String fileName = file.getName();

                    if(fileName.indexOf("._") == 0)
                    {
                    	continue;
                    }
                    
                    // set the file icon
                    if(FilterMode == 0)
                    {
                    	// Filter 0 keeps text files, 1 keeps every file with an icon by category,
                    	// 2 keeps images and 3 keeps archives; the flags set here decide which
                    	// files are added below.
                    	if(endsWithAny(fileName, getResources().getStringArray(R.array.fileEndingText)))
                    	{
                    		currentIcon = getResources().getDrawable(R.drawable.text);;
                    		isTextFile = true;                        
                    	}
                    }
                    else if(FilterMode == 1)
                    {
                        if(endsWithAny(fileName, getResources().getStringArray(R.array.fileEndingText)))
                        {
                        	currentIcon = getResources().getDrawable(R.drawable.text);
                        	isTextFile = true;                        
                        }
                        else if(endsWithAny(fileName, getResources().getStringArray(R.array.fileEndingImages)))
                        {
                            currentIcon = getResources().getDrawable(R.drawable.picture);
                            isImageFile = true;                        
                        }
                        else if(endsWithAny(fileName, getResources().getStringArray(R.array.fileEndingAudio)))
                        {
                            currentIcon = getResources().getDrawable(R.drawable.audio);                        
                        }
                        else if (endsWithAny(fileName, getResources().getStringArray(R.array.fileEndingWebText)))
                        {
                            currentIcon = getResources().getDrawable(R.drawable.web);                        
                        }
                        else if(endsWithAny(fileName, getResources().getStringArray(R.array.fileEndingMovie)))
                        {
                            currentIcon = getResources().getDrawable(R.drawable.movie);                                                
                        }
                        else
                        {
                            currentIcon = getResources().getDrawable(R.drawable.etc);                                                                        
                        }                       
                    }  
                    else if(FilterMode == 2)
                    {
                        if(endsWithAny(fileName, getResources().getStringArray(R.array.fileEndingImages)))
                        {
                            currentIcon = getResources().getDrawable(R.drawable.picture);
                            isImageFile = true;                        
                        }                         
                    } 
                    else if(FilterMode == 3)
                    {
                        if(endsWithAny(fileName, getResources().getStringArray(R.array.fileEndingZip)))
                        {
                            currentIcon = getResources().getDrawable(R.drawable.etc);
                            isZipFile = true;                                                    
                        }                         
                    }                     
                }
                
                switch(pathMode)
                {
	                case ABSOLUTE:
	                	if(isTextFile == false && isDir == false)
	                	{
	                		break;
	                	}
	                	entries.add(new FileItem(file.getPath(), file, currentIcon, isDir));
	                    break;
	                
	                case RELATIVE:
	                    // A folder name is its absolute path minus currentDir's path: in
	                    // '/sdcard', '/sdcard/docs' becomes '/docs', while at root '/sdcard'
	                    // becomes 'sdcard'. Either way, currentDir's path plus the name rebuilds
	                    // the full path in onItemClicked.
	                    int currentPathStringLenght = currentDir.getAbsolutePath().length();
	                    
	                    if(isDir == true)
	                    {
	                        entries.add(new FileItem(
	                                file.getAbsolutePath().substring(currentPathStringLenght),
	                                file, currentIcon, isDir));                    	
	                    }
	                    // Files are added only if they passed the filter; an unknown filter mode
	                    // lists folders only.
	                    if(FilterMode == 0)
	                    {
	                        if(isTextFile == true)
	                        {
	                            entries.add(new FileItem(file.getName(),
	                                    file, currentIcon, isDir));
	                        }
	                    }                    
	                    else if(FilterMode == 1)
	                    {
	                    	if(isDir == false)
	                    	{
	                            entries.add(new FileItem(file.getName(),
	                                    file, currentIcon, isDir));                   		
	                    	}
	                    }                     
	                    else if(FilterMode == 2)
	                    {
	                        if(isImageFile == true)
	                        {
	                            entries.add(new FileItem(file.getName(),
	                                    file, currentIcon, isDir));                        
	                        }
	                    } 	                    
	                    else if(FilterMode == 3)
	                    {
	                        if(isZipFile == true)
	                        {
	                            entries.add(new FileItem(file.getName(),
	                                    file, currentIcon, isDir));                        
	                        }
	                    }	                    
	                    break;
                }                
            }
           
            // A fresh adapter is made on every load, and favourite mode is copied so rows hide
            // their favourite controls at once.
            adapter = new FileListAdapter(context);
            adapter.favoriteMode = this.favoriteMode;
            adapter.setItems(entries);
            setAdapter(adapter); 
		}
	        
	}	
    
    /**
     * Highlights by full path, cut by the adapter to its last segment; it does nothing before the
     * first successful load.
     */
    public final void setFilter(String selectedFile)
    {
    	if(adapter != null)
    	{
    		adapter.setHighlightPath(selectedFile);
    	}    	
    }	
    
 	public MyFileListView(Context c, AttributeSet attrs)
	{
		super(c, attrs);	
		// context is stored before loading '/' because loadDirectory reads preferences and strings
		// through it.
		context = c;
		 loadDirectory(new File("/"));
		 setSelection(0);
		 setOnItemLongClickListener(longClickListener);
		 setOnItemClickListener(clickListener);
		 setOnItemSelectedListener(new FileSelectedListener(this));
	}
 	
 	/**
 	 * Highlights item and appends it as a text row unless a row with the same name exists; since
 	 * the adapter's list is entries, indexOfPath and onItemClicked see the new row too.
 	 */
 	public final void addOrUpdateItem(String item, File file)
    {
    	adapter.highlightName = item;
        // check for duplicates
        int count = adapter.getCount();
        int duplicates = 0;
        
        for (int i = 0; i < count; i++) {
            FileItem entry = (FileItem)adapter.getItem(i);
            if(entry.getName().equals(item) == true)
            {
                duplicates++;
            }
        }
        if(duplicates == 0)
        {
    	    adapter.addItem(new FileItem(item, file, getResources().getDrawable(R.drawable.text), false));
        }
	    adapter.notifyDataSetChanged();
    }    

    /**
     * Handles a click on the row at index id, since adapter ids equal positions. Returns true only
     * when a file was chosen; synthetic rows and folders return false.
     */
    public final boolean onItemClicked(long id) 
    {
    	File file = null;
        int selection = (int) id;
        
        String filename = entries.get(selection).getName();
        if (filename.equals(context.getString(R.string.current_dir)))
        {
        	loadDirectory(currentDir);
        }
        else if (filename.equals(context.getString(R.string.up_one_level)) )
        {
            if (currentDir.getParent() != null)
            {
                // Directory rows are named relative to the parent path, so this name lets the list
                // scroll back to the folder just left.
                pendingSelectPath = currentDir.getAbsolutePath().substring(
                        currentDir.getParentFile().getAbsolutePath().length());
            	// From '/sdcard/docs' with parent '/sdcard' the saved name is '/docs'; from
            	// '/sdcard' with parent '/' it is 'sdcard'. indexOfPath gives -1 when no row
            	// matches.
            	loadDirectory(currentDir.getParentFile());
            	setSelectionFromTop(indexOfPath(pendingSelectPath), 0);
            }            
        }
        else
        {
		
			switch(pathMode)
		    {
		        case ABSOLUTE:
		            file = new File(entries.get(selection).getName());
		            break;
		        case RELATIVE:
		        	// Row names are relative, so currentDir's path plus the name gives the clicked
		        	// entry; only files update the adapter's highlight.
		        	file = new File(currentDir.getAbsolutePath() + entries.get(selection).getName());
		        	selectedAbsPath = currentDir.getAbsolutePath() + "/" + entries.get(selection).getName();
		        	selectedName = entries.get(selection).getName();
		        	if (adapter !=null && !file.isDirectory()) {
		        		adapter.setHighlightPath(selectedAbsPath);
		        	}
		        	adapter.notifyDataSetChanged();
		        	break;
		    }
			
		    if (file != null)
		    {
				boolean isDirectory = false;
				// Looks for at least one subfolder; with showOnlyDirs, a folder that has none is
				// not entered, though it still becomes the selection.
				if (file.isDirectory() && file.listFiles() != null) {
					for (File dir: file.listFiles()) {
						if (dir.isDirectory()) {
							isDirectory = true;
							break;
						}
					}
				}
				if (!isDirectory && showOnlyDirs) {
				} else {
			        if (file.isDirectory())
			        {            		
			    		loadDirectory(file);                		
			        }				
				}
		    }
	        // selectedIsDir follows the clicked entry, switching getSelectedPath and
	        // getSelectedName between folder and file results.
	        if(file.isDirectory() == true)
	        {
	            selectedIsDir = true;        	
	        }
	        else
	        {
	        	selectedIsDir =false;
	        }
	        if (selectedIsDir) {
	        	lastDirPath = selectedAbsPath;
	        }
	        return !selectedIsDir;
        }     
        return false;
    }

    
    /**
     * Returns the first row whose shown name equals Item exactly, or -1.
     */
    public final int indexOfPath(String Item)
    {
    	int Pos = 0;
    	
    	for(Pos = 0; Pos < entries.size(); Pos++)
    	{
    		if(((FileItem) entries.get(Pos)).getName().equals(Item) == true)
    		{
    			return Pos;
    		}
    	}
    	return -1;
    }
    
    public final String getCurrentPath() {
		return currentDir.toString();
	}
    
    /**
     * For a selected folder, returns the current folder; for a file, the current folder plus '/'
     * and the last clicked file name.
     */
    public final String getSelectedPath()
    {
    	String str = "";
    	if(selectedIsDir)
    	{
    		str = currentDir.toString(); 
    	}
    	else
    	{
    		str = currentDir.toString() + "/" + selectedName;
    	}
    	return str;
    }

    /**
     * Removes the first row whose File has this absolute path and skips synthetic rows; a path
     * that is not found only refreshes.
     */
    public final void removeItemByPath(String Path)
    {
        FileItem Entry = null;
        int Zz = 0;
        
        for(Zz = 0; Zz< entries.size(); Zz++)
        {
            Entry = entries.get(Zz);
            
            if(Entry.getFile() == null)
            {
                continue;
            }
            if(Entry.getFile().getAbsolutePath().equals(Path) == true)
            {   
                entries.remove(Zz);
                break;
            }            
        }
        adapter.notifyDataSetChanged();
    }
    
    /**
     * Returns the file after name in AppUtils.sortFileNames order, or '' when name is last or
     * absent; folders and synthetic rows are left out, so for a.txt, b.txt, c.txt it gives c.txt
     * for b.txt and '' for c.txt.
     */
    public final String getNextFileName(String name)
    {
    	ArrayList <String> str = new ArrayList <String> ();
    	String RetString = "";
    	
    	try
    	{
	    	FileItem p;
	    	
	    	for(int Zz = 0; Zz < entries.size(); Zz++)
	    	{
	    		p = (FileItem)entries.get(Zz);
	    		if(p.getFile() == null || p.getFile().isDirectory() == true)
	    		{
	    			continue;
	    		}
	    		str.add(p.getFile().getName());
	    	}
	    	ArrayList <String> RetList = AppUtils.sortFileNames(str);
	    	
	    	for(int Zz = 0; Zz < RetList.size(); Zz++)
	    	{
	    		if(RetList.get(Zz).equals(name))
	    		{
	    			if(Zz < RetList.size() - 1)
	    			{
	    				return RetList.get(Zz + 1);
	    			}
	    			else
	    			{
	    				return "";
	    			}	    			
	    		}
	    	}
    	}
    	catch(Exception e)
    	{
    		// If sorting or lookup throws, it falls back to display order and returns the next
    		// row's name when that row is a file, otherwise ''.
    		FileItem p;
    		String CurName = "";
    		File CurFile =  null;
    		
	    	for(int Zz = 0; Zz < entries.size(); Zz++)
	    	{
	    		p = (FileItem)entries.get(Zz);
	    		CurFile =  p.getFile();
	    		
	    		if(CurFile == null)
	    		{
	    			continue;
	    		}
	    		CurName = CurFile.getName();
	    		if( CurName.equals(name))
	    		{
	    			if(Zz + 1 < entries.size())
	    			{
	    				CurFile =  entries.get(Zz + 1).getFile();
	    				if(CurFile.isDirectory() == false)
	    				{
	    					return CurFile.getName();
	    				}
	    				return "";
	    			}
	    			else
	    			{
	    				return "";
	    			}    			
	    		}
	    	}    		
    	}
    	return RetString;
    }
    
    
    /**
     * Copies the flag to the adapter and rebinds the rows so getView applies it.
     */
    public final void refreshFavoriteMode()
    {
    	adapter.favoriteMode = this.favoriteMode;
    	adapter.notifyDataSetChanged();
    }
    
    // notify change local listing only
    public final void refresh()
    {
    	adapter.notifyDataSetChanged();
    }
    
    /**
     * Sets the exact name to highlight, without the last-segment cut that setFilter applies.
     */
    public final void setHighlight(String item)
    {
    	adapter.highlightName = item;
	    adapter.notifyDataSetChanged();
    }
}
