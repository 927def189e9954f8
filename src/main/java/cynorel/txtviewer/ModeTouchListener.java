/*
 * Maps horizontal drags over an image to the setting chosen by AppUtils.specialMenuPos: 1 is the
 * image-center seek bar (0..400 in steps of 2), 2 is screen brightness (1..100), 3 is
 * activity.imageCenterValue (1..100) and 4 is zoom. Touches are ignored when the position is 0, a
 * dialog is open, the file is not an image, or the page view's moved flag is set. A move steps
 * only when the finger is more than 2 pixels from lastX, and lastX then follows the finger.
 * Position 1 refreshes the display on release.
 */
package cynorel.txtviewer;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

// 이미지 상태값 조절용
final class ModeTouchListener implements View.OnTouchListener{
	final MainActivity activity;

	int lastX;
	final int swipeThreshold;
	/**
	 * One settings helper is reused for every event.
	 */
	AppUtils prefs;

	ModeTouchListener(MainActivity activity){
		this.activity = activity;

		lastX = 0;
		swipeThreshold = 2;
		prefs = new AppUtils();
	}

	public final boolean onTouch(View v, MotionEvent event){
		int action = event.getAction();
		int location = (int)(event.getX());

		// Returning false leaves the event unconsumed, so other listeners can handle it.
		if(AppUtils.specialMenuPos == 0 || activity.isDialogShown){
			return false;
		}
		// 이미지인경우에만 사용함
		if(MainActivity.fileKind != FileKind.FILE_KIND_IMAGE){
			return false;
		}

		if(activity.curlView.moved == true){
			return false;
		}

		switch(action){
			case MotionEvent.ACTION_DOWN :
				lastX = location;
				return true;
			case MotionEvent.ACTION_UP :
				if(AppUtils.specialMenuPos == 1){
					activity.updateDisplay();
				}
				break;
			case MotionEvent.ACTION_MOVE :
				if(AppUtils.specialMenuPos == 1){
					SeekBar sbImageCenter = (SeekBar)activity.findViewById(R.id.sbImageCenter);
					int nowValue = sbImageCenter.getProgress();

					// For position 1, dragging left raises the value: with lastX 200 and location
					// 195, 200 > 197 gives +2. A shift of exactly 2 pixels does nothing because
					// the test is strict.
					if(lastX > location + 2){
						nowValue += 2;
						if(nowValue > 400){
							nowValue = 400;
						}
					}else if(lastX < location - 2){
						nowValue -= 2;
						if(nowValue <= 0){
							nowValue = 0;
						}
					}
					sbImageCenter.setProgress(nowValue);
				}else if(AppUtils.specialMenuPos == 2){
					int nowValue = prefs.getLCDBrightness(activity.getApplicationContext());

					// Brightness runs the other way: dragging right raises it.
					if(lastX < location - 2){
						nowValue++;
						if(nowValue > 100){
							nowValue = 100;
						}

						prefs.setLCDBrightness(activity.getApplicationContext(), nowValue);
					}else if(lastX > location + 2){
						nowValue--;
						if(nowValue <= 0){
							nowValue = 1;
						}

						Log.d("jsptest11", "brightness2 " + nowValue);
						prefs.setLCDBrightness(activity.getApplicationContext(), nowValue);
					}

					WindowManager.LayoutParams param = activity.getWindow().getAttributes();
					// The stored percentage is scaled to the window's 0..1 range, and the seek bar
					// below is set one lower than the value.
					param.screenBrightness = prefs.getLCDBrightness(activity.getApplicationContext()) / 100f; // 0 ~ 1
					activity.getWindow().setAttributes(param);

					activity.toast.setText(nowValue + "%");
					activity.toast.show();

					TextView tvLCDBrightness = (TextView)activity.findViewById(R.id.tvLCDBrightness);
					tvLCDBrightness.setText(activity.getString(R.string.brightness) + " : " + prefs.getLCDBrightness(activity.getApplicationContext()));

					SeekBar sbLCDBrightness = (SeekBar)activity.findViewById(R.id.sbLCDBrightness);
					sbLCDBrightness.setProgress(nowValue - 1);
				}else if(AppUtils.specialMenuPos == 3){
					// Dragging right raises imageCenterValue; the toast and applyImageCenter run
					// on every move, even when no step was taken.
					if(lastX < location - 2){
						activity.imageCenterValue++;
						if(activity.imageCenterValue > 100){
							activity.imageCenterValue = 100;
						}
					}else if(lastX > location + 2){
						activity.imageCenterValue--;
						if(activity.imageCenterValue <= 0){
							activity.imageCenterValue = 1;
						}
					}

					activity.toast.setText(activity.imageCenterValue + "%");
					activity.toast.show();

					MainActivity.applyImageCenter(activity, activity.imageCenterValue);
				}else if(AppUtils.specialMenuPos == 4){
					int nowValue = 0;

					SeekBar sbZoom = (SeekBar)activity.findViewById(R.id.sbZoom);
					nowValue = sbZoom.getProgress();

					// Zoom progress moves by 2 within 1..100 and maps to a factor of progress/100
					// + 1, so 1.0 to 2.0.
					if(lastX < location - 2){
						nowValue += 2;
						if(nowValue > 100){
							nowValue = 100;
						}
					}else if(lastX > location + 2){
						nowValue -= 2;
						if(nowValue <= 0){
							nowValue = 1;
						}
					}

					float fValue = 1.0f;
					fValue = (float)nowValue / 100 + 1.0f;
					// Progress 37 gives 1.37, which becomes "1.4" and then 1.4f. The US locale
					// makes sure the decimal separator is a dot that parseFloat accepts.
					fValue = Float.parseFloat(String.format(Locale.US, "%.1f", fValue)); // 소숫점 이하 자리수 제한

					prefs.setImageZoom(activity.getApplicationContext(), fValue);
					sbZoom.setProgress(nowValue);

					// update text
					TextView tvZoom = (TextView)activity.findViewById(R.id.tvZoom);
					// The label and the toast format with the default locale, since they are only
					// for display.
					tvZoom.setText(activity.getString(R.string.ratio) + " : " + String.format("%.1f", fValue) + "x");

					activity.curlView.setZoom(fValue);

					activity.toast.setText(activity.getString(R.string.ratio) + " : " + String.format("%.1f", fValue) + "x");
					activity.toast.show();
				}

				// lastX follows every move in any position, and move events are consumed.
				lastX = location;
				return true;
		}

		return false;
	}
}
