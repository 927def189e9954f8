/*
 * Switches from single to split image view only when the split setting is 0. A click while split
 * is already 1 does nothing.
 */
package cynorel.txtviewer;

import android.view.View;

/**
 * display option : double view click listener
 * 
 */
final class DoubleViewModeClickListener implements View.OnClickListener
{
	final MainActivity activity;

	DoubleViewModeClickListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) 
    {
		if(MainActivity.appUtils.getImageSplit(activity.getApplicationContext()) == 0)
		{
    		MainActivity.appUtils.setImageSplit(activity.getApplicationContext(), 1);
    		activity.resetPageView();
    		// Each image becomes two split pages, so the index doubles and is then always odd.
    		// Page 3 becomes 6, then 7.
    		activity.currentPage = activity.currentPage*2;
    		if(activity.currentPage%2 == 0)
    			activity.currentPage++;
    		
    		// Clamps to the last split page. With 5 images the highest index is 9.
    		if(activity.currentPage >= activity.imageFiles.size()*2)
    			activity.currentPage = activity.imageFiles.size()*2 - 1;
    		
    		activity.updateDisplay();
    		MainActivity.refreshPageDisplay(activity, true);
    		// The page is reloaded only for image content; other kinds just get the redraw above.
    		if(MainActivity.fileKind == FileKind.FILE_KIND_IMAGE)
    		{
    			activity.loadPage(activity.getApplicationContext(), 0, 0, 0, true);
    		}
		}		
    }	

}
