/*
 * On any message, moves the sbPage bar to the current page and sets the title to the current
 * image's file name with its extension stripped. With no image files, the title is built from an
 * empty name.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * page title update handler
 * 
 */
final class PageUpdateHandler extends Handler
{
	final MainActivity activity;

	PageUpdateHandler(MainActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * 현재 페이지 데이터와 페이지 이동용 SeekBar를 업데이트
	 */
	@Override
	public final void handleMessage(Message msg)
	{
		final SeekBar sb = (SeekBar)activity.findViewById(R.id.sbPage);
		sb.setProgress(activity.currentPage);
		final TextView tv = (TextView)activity.findViewById(R.id.tvTitle);
		String strFile = "";
		if(activity.imageFiles.size() > 0)
		{
			// In split mode each image has two pages, so the image index is currentPage / 2. Pages
			// 6 and 7 both show image 3.
			if(MainActivity.appUtils.getImageSplit(activity.getApplicationContext()) == 1)
			{					
				strFile = MainActivity.appUtils.getFileName(activity.imageFiles.get(activity.currentPage / 2));
			}
			else				
			{				
				strFile = MainActivity.appUtils.getFileName(activity.imageFiles.get(activity.currentPage));
			}
		}					
		tv.setText(MainActivity.appUtils.stripExtension(strFile));			
		super.handleMessage(msg);
	}
}
