/*
 * Turns vertical drags into one-step changes of either screen brightness or the image-center
 * value, chosen by activity.helpMode. ACTION_DOWN stores the start Y and returns true so that
 * later move events arrive here. Each ACTION_MOVE compares the new Y with lastY, steps the value
 * by one and moves lastY to the new Y. In brightness mode the stored setting is written, applied
 * to the window and shown in a toast, a label and a seek bar. In the other mode the value goes to
 * MainActivity.applyImageCenter.
 */
package cynorel.txtviewer;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

// LCD 밝기 조절용
final class BrightnessTouchListener implements View.OnTouchListener{
	final MainActivity activity;

	int lastY;
	final int swipeThreshold;

	BrightnessTouchListener(MainActivity activity){
		this.activity = activity;

		lastY = 0;
		swipeThreshold = 5;
	}

	public final boolean onTouch(View v, MotionEvent event){
		int action = event.getAction();
		int location = (int)event.getY();

		switch(action){
			case MotionEvent.ACTION_DOWN :
				lastY = location;
				return true;
			case MotionEvent.ACTION_UP :
				break;
			case MotionEvent.ACTION_MOVE :
				int nowValue = 50;
				String showUnit = "";

				AppUtils appUtils = new AppUtils();

				// Kind 0 of the quick menu adjusts screen brightness, any other the volume.
				if(activity.helpMode == 0){
					showUnit = "%";
					nowValue = appUtils.getLCDBrightness(activity.getApplicationContext());

					// A smaller Y means the finger moved up, which raises brightness; a stored 100
					// plus one gives 101, which is clamped back to 100.
					if(lastY > location){
						nowValue++;
						if(nowValue > 100){
							nowValue = 100;
						}
						Log.d("jsptest11", "brightness1 " + nowValue);
						appUtils.setLCDBrightness(activity.getApplicationContext(), nowValue);
					}else if(lastY < location){
						nowValue--;
						// The lower bound is 1, not 0: a stored 1 minus one gives 0, which is
						// reset to 1.
						if(nowValue <= 0){
							nowValue = 1;
						}
						Log.d("jsptest11", "brightness2 " + nowValue);
						appUtils.setLCDBrightness(activity.getApplicationContext(), nowValue);
					}

					// lastY follows every move event, so each event steps at most once, however
					// far the finger travelled.
					lastY = location;

					WindowManager.LayoutParams param = activity.getWindow().getAttributes();
					// The window value is read back from the stored setting and scaled to 0..1, so
					// a stored 40 becomes 0.4f.
					param.screenBrightness = appUtils.getLCDBrightness(activity.getApplicationContext()) / 100f; // 0 ~ 1
					activity.getWindow().setAttributes(param);

					activity.toast.setText(nowValue + showUnit);
					activity.toast.show();

					TextView tvLCDBrightness = (TextView)activity.findViewById(R.id.tvLCDBrightness);
					tvLCDBrightness.setText(activity.getString(R.string.brightness) + " : " + appUtils.getLCDBrightness(activity.getApplicationContext()));

					SeekBar sbLCDBrightness = (SeekBar)activity.findViewById(R.id.sbLCDBrightness);
					// The seek bar runs one below the percentage: progress 0 stands for 1 and
					// progress 99 for 100.
					sbLCDBrightness.setProgress(nowValue - 1);
				}else{
					// The same up-raises rule applies to imageCenterValue, which is kept within
					// 1..100.
					if(lastY > location){
						activity.imageCenterValue++;
						if(activity.imageCenterValue > 100){
							activity.imageCenterValue = 100;
						}
					}else if(lastY < location){
						activity.imageCenterValue--;
						if(activity.imageCenterValue <= 0){
							activity.imageCenterValue = 1;
						}
					}

					lastY = location;

					activity.toast.setText(activity.imageCenterValue + "%");
					activity.toast.show();

					MainActivity.applyImageCenter(activity, activity.imageCenterValue);
				}
		}

		// ACTION_UP and every move event end here and return false.
		return false;
	}
}
