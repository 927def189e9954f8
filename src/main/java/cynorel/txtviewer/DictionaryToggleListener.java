/*
 * Flips the stored English-word dictionary flag on each click and shows the new state on the
 * ivDictionary1 checkbox image: the unchecked drawable when the flag is turned off, the checked
 * one when it is turned on.
 */
package cynorel.txtviewer;

import android.view.View;
import android.widget.ImageView;

final class DictionaryToggleListener implements View.OnClickListener{
	final MainActivity activity;

	DictionaryToggleListener(MainActivity activity){
		this.activity = activity;
	}

	public final void onClick(View v){
		AppUtils appUtils = new AppUtils();

		ImageView ivDictionary1 = (ImageView)activity.findViewById(R.id.ivDictionary1);

		if(appUtils.isDictionaryForEngWord(activity.getApplicationContext()) == true){
			appUtils.setDictionaryForEngWord(activity.getApplicationContext(), false);
			ivDictionary1.setImageResource(R.drawable.list_checkbox_n);
		}else{
			appUtils.setDictionaryForEngWord(activity.getApplicationContext(), true);
			ivDictionary1.setImageResource(R.drawable.list_checkbox_s);
		}
	}
}
