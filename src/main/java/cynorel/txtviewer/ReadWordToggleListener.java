/*
 * Click handler that flips the stored read-word setting in MainActivity.appUtils and gives the
 * R.id.ivReadWord and R.id.ivDictionary2 views the drawable for the new state. Its effect matches
 * DictionaryToggleListener2.
 */
package cynorel.txtviewer;

import android.view.View;
import android.widget.ImageView;

final class ReadWordToggleListener implements View.OnClickListener
{
	final MainActivity activity;
	ReadWordToggleListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override public final void onClick(View v)
	{
		ImageView ivReadWord = (ImageView) activity.findViewById(R.id.ivReadWord);
		ImageView ivDict = (ImageView) activity.findViewById(R.id.ivDictionary2);
		
		// Reads the stored value, not the icon: true turns both icons to speaker_off2 and saves
		// false, otherwise both get speaker_on and true is saved.
		if (MainActivity.appUtils.isReadWord(activity.getApplicationContext()) == true)
		{
			ivReadWord.setBackgroundResource(R.drawable.speaker_off2);
			ivDict.setBackgroundResource(R.drawable.speaker_off2);
			MainActivity.appUtils.setReadWord(activity.getApplicationContext(), false);
		}
		else
		{
			ivReadWord.setBackgroundResource(R.drawable.speaker_on);
			ivDict.setBackgroundResource(R.drawable.speaker_on);
			MainActivity.appUtils.setReadWord(activity.getApplicationContext(), true);			
		}
	}
}
