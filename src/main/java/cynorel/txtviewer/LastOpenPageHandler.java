package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;

import cynorel.txtviewer.db.BookmarkRecord;

/**
 * 이전에 본 페이지 정보 표시용 핸들러
 * 
 */
final class LastOpenPageHandler extends Handler
{

	final MainActivity activity;

	LastOpenPageHandler(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		// Does nothing until the last-open view exists.
		if(activity.lastOpenView != null)
		{
			// The lookup key is the selected folder, a slash, then the selected file name.
			final String strIndex =
				MainActivity.appUtils.getSelectedFolder(activity.getApplicationContext())+"/"+MainActivity.appUtils.getSelectedFile(activity.getApplicationContext());
			final BookmarkRecord hr = activity.bookDatabase.findRecord(strIndex);
			// The bookmark is shown only when the id, position and both offsets are non-negative.
			if(hr.nId >= 0
				&& hr.nPosition >= 0
				&& hr.nOffsetEnd >= 0
				&& hr.nOffsetStart >= 0)
			{
				final TextView tvPage = (TextView)activity.lastOpenView.findViewById(R.id.tvPage);
				final TextView tvDate = (TextView)activity.lastOpenView.findViewById(R.id.tvDate);
				final TextView tvText = (TextView)activity.lastOpenView.findViewById(R.id.tvText);											
				tvPage.setText(activity.getString(R.string.last_open_page));
				tvDate.setText(hr.strDate);
				Log.d("jsptest12", "hr.nOffsetStart = "+hr.nOffsetStart+", hr.nOffsetEnd = "+hr.nOffsetEnd);
				// The excerpt is set only when the end offset lies inside the loaded text. The
				// offsets are cast to int and need start not greater than end.
				if(MainActivity.bookText != null
					&& MainActivity.bookText.length() > hr.nOffsetEnd)
				{
					tvText.setText(MainActivity.bookText.substring((int)hr.nOffsetStart, (int)hr.nOffsetEnd));
				}
			}
		}
	}
}
