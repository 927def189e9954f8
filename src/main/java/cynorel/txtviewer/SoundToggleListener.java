/*
 * Click handler that flips the stored page-curling sound setting in MainActivity.appUtils and
 * switches the R.id.ivSoundOnOff icon to speaker_on or speaker_off2 to match the value now saved.
 */
package cynorel.txtviewer;

import android.view.View;
import android.widget.ImageView;

final class SoundToggleListener implements View.OnClickListener
{
	final MainActivity activity;
	SoundToggleListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) 
	{
		ImageView ivSound = (ImageView) activity.findViewById(R.id.ivSoundOnOff);
		
		// The stored value, not the icon, decides which way to flip.
		if (MainActivity.appUtils.isPageCurlingSound(activity.getApplicationContext()) == true)
		{
			ivSound.setBackgroundResource(R.drawable.speaker_off2);
			MainActivity.appUtils.setPageCurlingSound(activity.getApplicationContext(), false);
		}
		else
		{
			ivSound.setBackgroundResource(R.drawable.speaker_on);
			MainActivity.appUtils.setPageCurlingSound(activity.getApplicationContext(), true);
		}
	}
}
