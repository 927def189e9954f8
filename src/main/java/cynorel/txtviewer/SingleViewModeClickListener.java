/*
 * Switches from split image view back to single view only when the split setting is 1; otherwise
 * the click does nothing. It halves the page index and adjusts it for landscape images, then
 * redraws and refreshes, reloading the page for image content.
 */
package cynorel.txtviewer;

import android.view.View;
import android.widget.SeekBar;

/**
 * display option : single view click listener
 * 
 */
final class SingleViewModeClickListener implements View.OnClickListener
{    
	final MainActivity activity;

	SingleViewModeClickListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		if(MainActivity.appUtils.getImageSplit(activity.getApplicationContext()) == 1)
		{
    		MainActivity.appUtils.setImageSplit(activity.getApplicationContext(), 0);
    		activity.resetPageView();
    		// Integer halving maps both split pages of one image back to it, so 6 and 7 both give
    		// 3.
    		activity.currentPage = activity.currentPage/2;
    		if(MainActivity.fileKind == FileKind.FILE_KIND_IMAGE)
    		{
    			if(MainActivity.appUtils.isPortrait(activity.getApplicationContext()) == false)
        		{
        			// For images in landscape, an even index moves to the next odd one and is
        			// capped at the sbPage maximum. For example, 4 becomes 5, then drops back to 4
        			// if the maximum is 4.
        			if(activity.currentPage%2 == 0)
        			{
        				activity.currentPage++;
        			
        				SeekBar sb = (SeekBar)activity.findViewById(R.id.sbPage);
        				if(activity.currentPage > sb.getMax())
        				{
        					activity.currentPage = sb.getMax(); 
        				}
        			}        			
        		}
    		}
    		activity.updateDisplay();
    		MainActivity.refreshPageDisplay(activity, true);
    		if(MainActivity.fileKind == FileKind.FILE_KIND_IMAGE)
    		{
    			activity.loadPage(activity.getApplicationContext(), 0, 0, 0, true);
    		}
		}		
	}
}
