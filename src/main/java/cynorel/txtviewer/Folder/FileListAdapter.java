/*
 * Turns FileItem rows into FolderItemView rows for MyFileListView. For each row, getView drops a
 * leading slash from the name and picks a highlighted icon by extension. It marks the row selected
 * when its name equals highlightName, or, when that is empty, the file saved in preferences. It
 * flags favourites by looking the path up in MainActivity.favoriteFolderDb. highlightName is
 * shared state: setHighlightPath cuts a path to its last segment, and MyFileListView also writes
 * it directly.
 */
package cynorel.txtviewer.Folder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import cynorel.txtviewer.MainActivity;
import cynorel.txtviewer.AppUtils;
import cynorel.txtviewer.R;
import cynorel.txtviewer.db.FavoriteFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class FileListAdapter extends BaseAdapter
{
	public String highlightName = "";
	private List<FileItem> items = new ArrayList<FileItem>();  
	public boolean favoriteMode = false;
	private int selectedPosition = 0;
	private AppUtils prefs = new AppUtils();
	private Context context = null; 
	
    public FileListAdapter(Context context)
    {
    	this.context = context;
    }

    /**
     * Case-sensitive suffix test; true on the first matching extension, false for an empty array.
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
    
    public final void addItem(FileItem p)
    {
    	this.items.add(p);
    }

    /**
     * Keeps only the text after the last '/', so '/sdcard/docs/a.txt' becomes 'a.txt'; a path with
     * no slash stays whole, and one ending in '/' becomes empty.
     */
    public final void setHighlightPath(String Path)
    {
		int indx = 1;
		
		while(indx >= 0)
		{
			indx = Path.indexOf("/");
			if(indx < 0)
			{
				break;
			}
			if(Path.length() > 0)
			{
				Path = Path.substring(indx + 1);
			}		
		}
		this.highlightName = Path;
    }	
	
    /**
     * The list is stored, not copied, so MyFileListView's entries and this adapter share one list,
     * and adds or removals on either side show here.
     */
    public final void setItems(List<FileItem> items)
    {
    	this.items = items;
    }

    public final int getCount() {
        return items.size();
    }

    public final Object getItem(int index) {
        return items.get(index);
    }

    public final long getItemId(int position) {
        return position;
    }
    
    public final View getView(int position, View convertView, ViewGroup parent)
    {        
    	FolderItemView mine = null;
    	
	    // A recycled view keeps the item it was built with, so icon, name, file and favourite flag
	    // are all set again below for this row.
	    if (null == convertView) {
	    	mine = new FolderItemView(this.context, items.get(position)); 
	    }
	    else
	    {
	    	mine = (FolderItemView) convertView;
	    }
	    String Name = items.get(position).getName();
	    File CurFile = null;
	    int MaxContrastColor = 0;
	    
	    // Folder rows are named relative to their parent with a leading slash, like '/docs'; it is
	    // dropped for display and for the highlight match.
	    if(Name.subSequence(0, 1).equals("/") == true)
	    {
	    	Name = Name.substring(1);
	    }
	    mine.setIcon2(items.get(position).getIcon());

	    // Extensions are tested in the order text, image, audio, web, movie, so the first list
	    // that matches decides; the chosen drawable is used only if the row is highlighted.
	    if(endsWithAny(Name, this.context.getResources().getStringArray(R.array.fileEndingText)) == true)
	    {
	    	MaxContrastColor = R.drawable.text_sel;
	    }	    
        else if(endsWithAny(Name, this.context.getResources().getStringArray(R.array.fileEndingImages)) == true)
        {
        	MaxContrastColor = R.drawable.picture_sel;                       
        }                       
        else if(endsWithAny(Name, this.context.getResources().getStringArray(R.array.fileEndingAudio)) == true)
        {
        	MaxContrastColor = R.drawable.audio_sel;
        }       
        else if(endsWithAny(Name, this.context.getResources().getStringArray(R.array.fileEndingWebText)) == true)
        {
        	MaxContrastColor = R.drawable.web_sel;
        }
        else if(endsWithAny(Name, this.context.getResources().getStringArray(R.array.fileEndingMovie)) == true)
        {
        	MaxContrastColor = R.drawable.movie_sel;                                                
        }
        else
        {
        	MaxContrastColor = R.drawable.etc_sel;                                                
        }
	    // An explicit highlight wins; only when highlightName is empty does the file remembered by
	    // AppUtils mark the row.
	    if(highlightName.equals(Name) == true)
		{
	        
	    	mine.setIcon2(this.context.getResources().getDrawable(MaxContrastColor));
	    	this.selectedPosition = position;
			mine.setHtmlName(Name);   
		}
	    else if(highlightName.length() == 0 && prefs.getSelectedFile(context).equals(Name))
	    {
	    	mine.setIcon2(this.context.getResources().getDrawable(MaxContrastColor));
	    	this.selectedPosition = position;
	    	mine.setHtmlName(Name);
	    }
		else
		{
		    mine.setName(Name);
		}
	    mine.setFile(items.get(position).getFile());
	    CurFile = items.get(position).getFile();

	    if(CurFile != null)
	    {
		    // The whole favourites list is read for every row bound, and a row is a favourite when
		    // its absolute path equals a stored path; id -1 means not found, including when the
		    // scan throws.
		    ArrayList <FavoriteFolder> FavoriteFiles = MainActivity.favoriteFolderDb.listAll();
		    FavoriteFolder item = new FavoriteFolder();
		    item.id = -1;
		    
	    	try {
			    for (int j = 0; j < FavoriteFiles.size(); j++)
			    {
			    	if(FavoriteFiles.get(j).path.equals(CurFile.getAbsolutePath()) == true)
			    	{
			    		item = FavoriteFiles.get(j);
			    		break;
			    	}               	
			    }	    		
	    	 }
	    	 catch(Exception e)
	    	 {

	    	 }
		    if(item.id >= 0)
		    {
		    	mine.setFavorite(true);
		    }
		    else
		    {
		    	mine.setFavorite(false);
		    }
	    }
	    else
	    {
	    	// Rows without a File, such as the current-folder and up-one-level rows, are never
	    	// favourites.
	    	mine.setFavorite(false);
	    }
	    if(this.favoriteMode == true)
	    {
	    	// In favourite mode the favourite-toggle and remove areas of the row are hidden.
	    	LinearLayout LyFav = (LinearLayout)mine.findViewById(R.id.lyFavoriteFolder);
	    	LinearLayout LyRm = (LinearLayout)mine.findViewById(R.id.lyRemove);
	    	
	    	LyFav.setVisibility(View.GONE);
	    	LyRm.setVisibility(View.GONE);
	    }
	    return mine;
	}

}
