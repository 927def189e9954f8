/*
 * Stores the checkbox state as the use-dictionary setting. Turning it off also empties
 * activity.checkedItems, and either way the display is refreshed.
 */
package cynorel.txtviewer;

import android.widget.CompoundButton;

final class ListCheckListener implements CompoundButton.OnCheckedChangeListener{
	final MainActivity activity;

	ListCheckListener(MainActivity activity){
		this.activity = activity;
	}

	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
		AppUtils appUtils = new AppUtils();

		appUtils.setUseDictionary(activity.getApplicationContext(), isChecked);

		if(isChecked == false){
			activity.checkedItems.clear();
		}

		activity.updateDisplay();
	}
}
