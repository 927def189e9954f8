/*
 * On any message, fills the last-open panel with the history record for the current folder and
 * file: a fixed label, the saved date, and the text between the saved offsets. Nothing happens
 * when the panel view is null.
 */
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
		if(activity.lastOpenView != null)
		{
			// History is keyed by folder and file joined with a slash, so "dir" and "a.txt" give
			// "dir/a.txt".
			final String strIndex =
				MainActivity.appUtils.getSelectedFolder(activity.getApplicationContext())+"/"+MainActivity.appUtils.getSelectedFile(activity.getApplicationContext());
			final BookmarkRecord hr = activity.historyDb.findByPath(strIndex);
			// A negative id, page or offset leaves the panel untouched.
			if(hr.id >= 0
				&& hr.page >= 0
				&& hr.offsetEnd >= 0
				&& hr.offsetStart >= 0)
			{
				final TextView tvPage = (TextView)activity.lastOpenView.findViewById(R.id.tvPage);
				final TextView tvDate = (TextView)activity.lastOpenView.findViewById(R.id.tvDate);
				final TextView tvText = (TextView)activity.lastOpenView.findViewById(R.id.tvText);											
				tvPage.setText(activity.getString(R.string.last_open_page));
				tvDate.setText(hr.date);
				Log.d("jsptest12", "hr.nOffsetStart = "+hr.offsetStart+", hr.nOffsetEnd = "+hr.offsetEnd);
				// The excerpt is set only when the loaded text is longer than offsetEnd, which
				// keeps the substring end in range. For example, offsets 10 and 40 need at least
				// 41 characters.
				if(MainActivity.text != null
					&& MainActivity.text.length() > hr.offsetEnd)
				{
					tvText.setText(MainActivity.text.substring((int)hr.offsetStart, (int)hr.offsetEnd));
				}
			}
		}
	}
}
