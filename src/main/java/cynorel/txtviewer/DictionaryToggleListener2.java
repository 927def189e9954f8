/*
 * Click handler that flips the stored read-word setting in MainActivity.appUtils and gives both
 * the R.id.ivReadWord and R.id.ivDictionary2 views the matching drawable: speaker_on when the
 * setting is now on, speaker_off2 when it is now off.
 */
package cynorel.txtviewer;

import android.view.View;
import android.widget.ImageView;

final class DictionaryToggleListener2 implements View.OnClickListener 
{
	final MainActivity activity;
	
	DictionaryToggleListener2(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override 
	public final void onClick(View v)
	{
		ImageView ivDict = (ImageView) activity.findViewById(R.id.ivReadWord);
		ImageView ivReadWord = (ImageView) activity.findViewById(R.id.ivDictionary2);
		
		// The direction comes from the stored setting rather than the icon, so every click brings
		// both icons back in line with it.
		if (MainActivity.appUtils.isReadWord(activity.getApplicationContext()) == true)
		{
			ivDict.setBackgroundResource(R.drawable.speaker_off2);
			ivReadWord.setBackgroundResource(R.drawable.speaker_off2);
			MainActivity.appUtils.setReadWord(activity.getApplicationContext(), false);
		}
		else
		{
			ivDict.setBackgroundResource(R.drawable.speaker_on);
			ivReadWord.setBackgroundResource(R.drawable.speaker_on);
			MainActivity.appUtils.setReadWord(activity.getApplicationContext(), true);			
		}
	}
}
