/*
 * Toggles the reversed page-curl setting on each click, then brings the display in line with it.
 * The new flag decides the first-page offset and whether the cbViewCurlLeft box is shown, and then
 * the curl view refreshes and the page redraws. For images in landscape with no split, it composes
 * a two-page bitmap as the temporary scrolling background; otherwise it refreshes the page
 * display. Image content always reloads its page at the end.
 */
package cynorel.txtviewer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

/**
 * display option : page curl toggle click listener
 * 
 */
final class PageCurlToggleClickListener implements View.OnClickListener
{
	final MainActivity activity;

	PageCurlToggleClickListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) 
    {
		if(MainActivity.appUtils.isReversed(activity.getApplicationContext()) == true)
		{    			
			MainActivity.appUtils.setReversed(activity.getApplicationContext(), false);
		}
		else
		{
			MainActivity.appUtils.setReversed(activity.getApplicationContext(), true);
		}
		final CheckBox cb = (CheckBox)activity.findViewById(R.id.cbViewCurlLeft);
		// Same offset rule as the curl option listener: reversed, portrait and adjusted reverse
		// curling must all hold.
		if(MainActivity.appUtils.isReversed(activity.getApplicationContext()))
		{
			if(MainActivity.appUtils.isPortrait(activity.getApplicationContext()))
			{
				if(MainActivity.appUtils.isAdjustReverseCurling(activity.getApplicationContext()))
	    			activity.curlView.setOffsetFirstPage(true);
    			else
    				activity.curlView.setOffsetFirstPage(false);	    			
			}
			else
			{
				activity.curlView.setOffsetFirstPage(false);
			}
			// The adjust box is shown only in reversed mode and mirrors the stored adjustment
			// flag.
			cb.setVisibility(View.VISIBLE);
			cb.setChecked(MainActivity.appUtils.isAdjustReverseCurling(activity.getApplicationContext()));
		}
		else
		{
			cb.setVisibility(View.GONE);
			activity.curlView.setOffsetFirstPage(false);	    			
		}
		
		activity.curlView.refresh();
		activity.updateDisplay();
		    		
		boolean bPortrait = MainActivity.appUtils.isPortrait(activity.getApplicationContext());
		if(MainActivity.fileKind == FileKind.FILE_KIND_IMAGE
			&& bPortrait == false)
		{
			if(MainActivity.appUtils.getImageSplit(activity.getApplicationContext()) == 0)
			{
				/* 가로로 이미지 보기일 때는 두 페이지를 합친 mosaic bitmap 생성 */
				final ImageView iv = (ImageView)activity.findViewById(R.id.ivScrollingTemp);
				Bitmap bitmap0 = activity.renderPage(activity.curlView.getPageIndex());
								
				// The partner page is the one before the current index, clamped to 0 so page 0
				// pairs with itself.
				int nSecondPage = activity.curlView.getPageIndex() - 1;
				if(nSecondPage < 0)
				{
					nSecondPage = 0;
				}			
				Bitmap bitmap1 = activity.renderPage(nSecondPage);
								
				Bitmap newBitmap;
				// The canvas is twice the first page's width at its height, and the second page is
				// drawn at x equal to that width. For example, two 600x900 pages give 1200x900.
				newBitmap = Bitmap.createBitmap(bitmap0.getWidth()*2, bitmap0.getHeight(), Bitmap.Config.RGB_565);

				Canvas canvas = new Canvas(newBitmap);
				if(MainActivity.appUtils.getImageSplit(activity.getApplicationContext()) == 0)
				{
					// In reversed order the current page goes on the left; otherwise it goes on
					// the right.
					if(MainActivity.appUtils.isReversed(activity.getApplicationContext()))
					{
						canvas.drawBitmap(bitmap0, 0, 0, null);
						canvas.drawBitmap(bitmap1, bitmap0.getWidth(), 0, null);
					}
					else
					{
						canvas.drawBitmap(bitmap1, 0, 0, null);
						canvas.drawBitmap(bitmap0, bitmap0.getWidth(), 0, null);
					}	
				}
				else
				{
					canvas.drawBitmap(bitmap1, 0, 0, null);
					canvas.drawBitmap(bitmap0, bitmap0.getWidth(), 0, null);
				}
				
				iv.setBackgroundDrawable(new BitmapDrawable(newBitmap));
			}
		}
		else
		{
			MainActivity.refreshPageDisplay(activity, false);
		}
		    		
		if(MainActivity.fileKind == FileKind.FILE_KIND_IMAGE)
		{
			activity.loadPage(activity.getApplicationContext(), 0, 0, 0, true);
		}		
    }
}
