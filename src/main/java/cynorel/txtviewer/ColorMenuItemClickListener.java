/*
 * Applies a background chosen from the colour list. It stores the position, derives a matching
 * text colour and resets background alpha to 100. It then redraws through
 * MainActivity.updateDisplay. The last two positions are special: the second-to-last closes the
 * settings panel with an animation, and the last opens the system image picker.
 */
package cynorel.txtviewer;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;

final class ColorMenuItemClickListener implements AdapterView.OnItemClickListener {

	final MainActivity activity;

	ColorMenuItemClickListener(MainActivity owner) {
		activity = owner;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// Cached page bitmaps are recycled and the curl view's pages dropped only when the
		// position really changes, so tapping the current background again keeps the cache.
		if (MainActivity.appUtils.getBackgroundPos2(activity.getApplicationContext()) != pos) {
			for (BitmapHolder ebi : activity.pageCache) { if (ebi.bitmap != null) ebi.bitmap.recycle(); }
			activity.pageCache.clear();
			activity.curlView.clearPages();

		}

		MainActivity.appUtils.setBackgroundPos2(activity.getApplicationContext(), pos);
		// Each listed position maps to one text colour. A position outside 0–18 leaves the stored
		// text colour unchanged.
		if (pos == 0) MainActivity.appUtils.setTextColor(activity.getApplicationContext(), 0xFF222222);
		else if (pos == 1 || pos == 10 || pos == 7) MainActivity.appUtils.setTextColor(activity.getApplicationContext(), 0xFF444444);
		else if (pos == 4 || pos == 5) MainActivity.appUtils.setTextColor(activity.getApplicationContext(), 0xFF444444);
		else if (pos == 3 || pos == 6) MainActivity.appUtils.setTextColor(activity.getApplicationContext(), 0xFFEEEEEE);
		else if (pos == 2 || pos == 8 || pos == 9 ||
				pos == 11 || pos == 12 || pos == 13 || pos == 14 || pos == 15 ||
				pos == 16 || pos == 17) MainActivity.appUtils.setTextColor(activity.getApplicationContext(), 0xFF000000);
		else if (pos == 18) MainActivity.appUtils.setTextColor(activity.getApplicationContext(), 0xFFFFFFFF);
		EditText etView = (EditText)activity.findViewById(R.id.etColorCode);
		// The mask drops the alpha byte before formatting, so 0xFF444444 shows as "444444" in the
		// colour-code field.
		etView.setText(String.format("%06X", 0xFFFFFF & MainActivity.appUtils.getTextColor(activity.getApplicationContext())));
		// Picking any background resets alpha to 100 in both the stored setting and the seek bar,
		// so the two stay in step.
		MainActivity.appUtils.setBackgroundAlpha(activity.getApplicationContext(), 100);
		SeekBar sbView = (SeekBar)activity.findViewById(R.id.sbBackgroundAlpha);
		sbView.setProgress(100);

		activity.updateDisplay();
		LinearLayout ly = (LinearLayout)activity.findViewById(R.id.lyAlphaSeekbar);
		// For the second-to-last entry the alpha row is hidden and the menu slides away.
		// ColorDelayHandler destroys the TOOLS_BACKGROUND_COLOR layout 800 ms later, after the
		// animation has time to run.
		if (pos == MainActivity.backgroundCount - 2) {
			ly.setVisibility(View.INVISIBLE);
			activity.hideMenu();
			activity.startAnimation(AnimationType.ANI_MOVE_CENTER_DOWN);
			activity.destroySettingLayout(false);

			Handler delay = new ColorDelayHandler(this);
			delay.sendEmptyMessageDelayed(0, 800);
		}
		else ly.setVisibility(View.VISIBLE);

		// The last entry asks the system for any image content with request code 1; the result
		// arrives in the activity's onActivityResult.
		if (pos == MainActivity.backgroundCount - 1) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			activity.startActivityForResult(intent, 1);
		}
	}
}
