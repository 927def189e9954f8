/*
 * Handles touches on the text player's main view: a tap toggles the menu with a fade, and a
 * vertical drag adjusts a saved setting. The right half of the screen sets scroll speed and the
 * left half sets slope. ACTION_DOWN records the start point and the side, ACTION_MOVE decides
 * whether the touch became a drag, and ACTION_UP toggles the menu only if it did not.
 */
package cynorel.txtviewer;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * PlayTextActivity의 메인 뷰에 대한 터치 이벤트처리 구현 클래스
 */
final class PlayTextTouchListener implements View.OnTouchListener {

	final PlayTextActivity activity;
	int touchY;
	int touchX;

	PlayTextTouchListener(PlayTextActivity activity) {
		this.activity = activity;
		touchY = 0;
		touchX = 0;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		int eventY = (int) event.getY();
		int eventX = (int) event.getX();

		Animation animation;
		switch (action) {
			case MotionEvent.ACTION_DOWN: { // 터치된 순간 발생 이벤트
				touchX = eventX;
				touchY = eventY;
				activity.touchMoved = false;
				// With displayWidth 1080, a touch at x 400 falls on the left.
				if (activity.displayWidth/2 > eventX) {
					activity.touchOnLeft = true;
				} else {
					activity.touchOnLeft = false;
				}
				// Returning true on down is needed to keep receiving this gesture's move and up
				// events.
				return true;
			}
			case MotionEvent.ACTION_UP: { // 터치가 끝나는 순간 발생 이벤트
				if (!activity.touchMoved) {
					activity.showMenu = !activity.showMenu;
					if (activity.showMenu) {
						activity.menuLayout.setVisibility(View.VISIBLE);
						animation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.fade_in);
						activity.menuLayout.setAnimation(animation);
					} else {
						activity.menuLayout.setVisibility(View.GONE);
						animation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.fade_out);
						activity.menuLayout.setAnimation(animation);
					}
				}
				break;
			}
			case MotionEvent.ACTION_MOVE: { // 터치된 상태로 드래그 할때 발생
				// A move counts as a drag only once Y leaves a 10-pixel band around the reference
				// point; X is not checked.
				if (((touchY + 10) < eventY) || ((touchY - 10) > eventY)) {
					activity.touchMoved = true;
				}
				if (activity.touchMoved) {
					if (!activity.touchOnLeft) {
						PlayTextActivity.fontSize = activity.settings.getTextScrollSpeed(activity.getApplicationContext());
						if (touchY > eventY) {
							// Dragging up raises the value by one per move event, capped at 250.
							// The toast adds 50, so it shows 50% to 300%.
							PlayTextActivity.fontSize += 1;
							if (PlayTextActivity.fontSize > 250) {
								PlayTextActivity.fontSize = 250;
							}
							activity.settings.setTextScrollSpeed(activity.getApplicationContext(), PlayTextActivity.fontSize);
						} else if (touchY < eventY) {
							PlayTextActivity.fontSize -= 1;
							if (PlayTextActivity.fontSize < 0) {
								PlayTextActivity.fontSize = 0;
							}
							activity.settings.setTextScrollSpeed(activity.getApplicationContext(), PlayTextActivity.fontSize);
						}
						activity.toast.setText("Speed " + (PlayTextActivity.fontSize + 50) + "%");
						activity.toast.show();
					} else {
						PlayTextActivity.bgColorIndex = activity.settings.getTextScrollSlope(activity.getApplicationContext());
						if (touchY > eventY) {
							// Slope rises on an upward drag and is kept within 0 to 70.
							PlayTextActivity.bgColorIndex += 1;
							if (PlayTextActivity.bgColorIndex > 70) {
								PlayTextActivity.bgColorIndex = 70;
							}
							activity.settings.setTextScrollSlope(activity.getApplicationContext(), PlayTextActivity.bgColorIndex);
						} else if (touchY < eventY) {
							PlayTextActivity.bgColorIndex -= 1;
							if (PlayTextActivity.bgColorIndex < 0) {
								PlayTextActivity.bgColorIndex = 0;
							}
							activity.settings.setTextScrollSlope(activity.getApplicationContext(), PlayTextActivity.bgColorIndex);
						}
						activity.toast.setText("Slope " + PlayTextActivity.bgColorIndex);
						activity.toast.show();
					}
					// Resetting the reference makes each later move event a single step of 1,
					// whatever its distance.
					touchY = eventY;
				}
				break;
			}
		}
		return false;
	}
}
