package cynorel.txtviewer;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

/**
 * Starts or stops text to speech for the current page; image files are refused with a toast.
 */
final class TtsPlayListener implements View.OnClickListener
{
	final MainActivity activity;
	TtsPlayListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		if (MainActivity.fileKind == FileKind.FILE_KIND_IMAGE)
		{
			Toast toast = Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.image_can_not_be_read), Toast.LENGTH_SHORT);
			toast.show();
			return;
		}

		ImageView ivTTS = (ImageView) activity.findViewById(R.id.ivTTSPlay);

		if (MainActivity.ttsPlaying == true)
		{
			activity.stopSpeaking();
			
			ivTTS.setBackgroundResource(R.drawable.forwardnormal);
			MainActivity.ttsPlaying = false;
			activity.fixTextSelectionCenter();
		}
		else
		{
			// Speaking needs a reading position of zero or more and a page end of zero or more that
			// differs from it.
			if (MainActivity.currentPosition < 0 || MainActivity.currentPosition == activity.positionOffset || activity.positionOffset < 0)
			{
			    Toast toast = Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.can_not_play_title), Toast.LENGTH_SHORT);
			    toast.show();
				return;
			}
			
			// Any marked selection is cleared before speaking starts.
			activity.invalidateTextSelectedMarking();
			
			ivTTS.setBackgroundResource(R.drawable.stopnormal);
			MainActivity.ttsPlaying = true;

			// The spoken text runs from the reading position up to the page end, exclusive.
			String msg = MainActivity.text.substring(MainActivity.currentPosition, activity.positionOffset);

			activity.speak(msg);
		}
	}
}
