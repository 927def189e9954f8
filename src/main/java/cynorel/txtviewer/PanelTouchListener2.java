/*
 * Handles touches on the sliding panel window. A touch-down near the right edge closes the panel;
 * any other touch-down records where the drag starts and resizes the panel's height. Each move
 * drags the window horizontally, clamps x and resizes the width. A touch-up decides between
 * opening and closing, first from the five buffered x samples and then from the final x. Most
 * gesture state lives on PanelService: longPressHandled marks a gesture whose remaining events are
 * skipped, and touchSamples and autoHideHandler are kept there too. The listener always returns
 * false, so events are never consumed here.
 */
package cynorel.txtviewer;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

final class PanelTouchListener2 implements View.OnTouchListener
{
	final PanelService service;
	/**
	 * Captured at construction as the same object as service.panelLayoutParams. Changes to it move
	 * the window once it is passed to updateViewLayout, but if the service later swaps in a new
	 * object, this field keeps the old one.
	 */
	private WindowManager.LayoutParams layoutParams;
	private int startX;
	/**
	 * Raw x of the previous event in the current drag, so each move adds only the change since
	 * then.
	 */
	private float downX;
	private float downY;

	PanelTouchListener2(PanelService service) {
		this.service = service;
		this.layoutParams = service.panelLayoutParams;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		float touchX = event.getX();
		// While a panel show is pending, every event is ignored and no gesture state changes.
		if (this.service.panelShowPending)
			return false;

		switch (event.getAction())
		{
		// ACTION_DOWN (0).
		case 0:
			this.service.fakeScreenLayout.setVisibility(View.VISIBLE);

			LinearLayout container;
			// a touch on the right edge closes the panel
			if ((PanelService.edgeTapEnabled) && (PanelService.screenWidth - PanelService.blankWidth < touchX)) {
				if (PanelService.lockedPosition) {
					PanelService.slideLeft(this.service, this.layoutParams);
				} else {
					this.service.restorePanelPosition();
				}

				// This flag makes the following moves and the touch-up skip drag and snap
				// handling; the touch-up then clears it.
				this.service.longPressHandled = true;
			} else {
				this.service.longPressHandled = false;

				// Zeroing the samples keeps x values from an earlier gesture out of this gesture's
				// swipe test.
				for (int i = 0; i < 5; i++) {
					this.service.touchSamples[i] = 0;
				}
				this.startX = this.layoutParams.x;
				this.downX = event.getRawX();
				this.downY = event.getRawY();
				PanelService.pushTouchSample(this.service, event.getRawX(), System.currentTimeMillis());

				container = (LinearLayout)PanelService.panelLayout.findViewById(R.id.lyPanelContainer);

				// Orientation 1 is portrait. In portrait the panel gets the full screen height. In
				// any other orientation the height is derived from screenWidth, and the auto-open
				// timer starts.
				if (this.service.getResources().getConfiguration().orientation == 1) {
					ViewGroup.LayoutParams containerParams = container.getLayoutParams();
					containerParams.height = PanelService.screenHeight;
					container.setLayoutParams(containerParams);

					ViewGroup.LayoutParams panelParams = PanelService.panelLayout.getLayoutParams();
					panelParams.height = PanelService.screenHeight;
					PanelService.panelLayout.setLayoutParams(panelParams);

					this.layoutParams.height = PanelService.screenHeight;
					this.service.windowManager.updateViewLayout(PanelService.panelLayout, this.layoutParams);

					this.service.myLayout.moveViewTo(this.service.panelContainer, this.layoutParams.x, 0);
				} else {
					ViewGroup.LayoutParams containerParams = container.getLayoutParams();

					float density = this.service.getResources().getDisplayMetrics().density;
					// For example, with screenWidth 720, blankWidth 40 and density 2.0, 13dp
					// rounds to 26 px, giving a height of 720 + 40 - 26 = 734.
					containerParams.height = (PanelService.screenWidth + PanelService.blankWidth - (int)(13.0F * density + 0.5F));
					container.setLayoutParams(containerParams);

					ViewGroup.LayoutParams panelParams = PanelService.panelLayout.getLayoutParams();
					panelParams.height = containerParams.height;
					PanelService.panelLayout.setLayoutParams(panelParams);

					this.layoutParams.height = containerParams.height;
					this.service.windowManager.updateViewLayout(PanelService.panelLayout, this.layoutParams);

					// Only one timer runs at a time. A touch-down while one is pending neither
					// restarts it nor resets touchStartTime.
					if (this.service.autoHideHandler == null) {
						// Both times are set together so AutoHideHandler's one-second stillness
						// test counts from the touch itself.
						this.service.touchStartTime = (this.service.lastMoveTime = System.currentTimeMillis());

						this.service.autoHideHandler = new AutoHideHandler(this);
						this.service.autoHideHandler.sendEmptyMessageDelayed(0, 100L);
					}

					this.service.myLayout.moveViewTo(this.service.panelContainer, this.layoutParams.x, 0);
				}
			}
			break;
		// ACTION_UP (1).
		case 1:
			// Every release stops the auto-open timer so it cannot open the panel after the finger
			// is lifted.
			if (this.service.autoHideHandler != null) {
				this.service.autoHideHandler.removeMessages(0);
				this.service.autoHideHandler = null;
			}

			if (!this.service.longPressHandled) {
				Log.d("jsptest", "touch up event");
				PanelService.pushTouchSample(this.service, event.getRawX(), System.currentTimeMillis());

				// swipe threshold of 30dp
				int j = (int)(30.0F * this.service.getResources().getDisplayMetrics().density + 0.5F);

				// Compares the difference between the last and the first sample slot with the
				// threshold. At density 2.0 the threshold j is 60, so a difference above 60 opens
				// the panel and one below -60 closes it.
				if (this.service.touchSamples[4] - this.service.touchSamples[0] > j) {
					if (PanelService.lockedPosition)
						PanelService.showPanel(this.service, this.layoutParams);
					else {
						this.service.showPanelRight(this.layoutParams);
					}
				}
				else if (this.service.touchSamples[4] - this.service.touchSamples[0] < -j) {
					if (PanelService.lockedPosition) {
						PanelService.slideLeft(this.service, this.layoutParams);
					} else {
						this.service.restorePanelPosition();
					}

				}

				Log.d("jsptest30", "tempX = " + this.service.touchSamples[0] + ", " + this.service.touchSamples[1] + ", " + this.service.touchSamples[2] + ", " + this.service.touchSamples[3] + ", " + this.service.touchSamples[4]);

				Log.d("jsptest30", "tempTime = " + this.service.touchTimes[0] + ", " + this.service.touchTimes[1] + ", " + this.service.touchTimes[2] + ", " + this.service.touchTimes[3] + ", " + this.service.touchTimes[4]);
				// A pending show ends handling here and skips the position snap below.
				if (this.service.panelShowPending) {
					break;
				}
				int k;
				// k is the fully hidden x, which is -screenWidth, or further left by rightOffset
				// when right-aligned. At or below k nothing snaps.
				if (this.service.rightAligned) {
					k = -this.service.rightOffset - PanelService.screenWidth;
				} else {
					k = PanelService.screenWidth * -1;
				}
				if (this.layoutParams.x > k) {
					// Past -panelOffsetX the panel opens, and otherwise it closes. For example,
					// with panelOffsetX 540, x = -300 opens, x = -700 closes, and, when not
					// right-aligned, x = -1080 does nothing.
					if (this.layoutParams.x > PanelService.panelOffsetX * -1) {
						if (PanelService.lockedPosition)
							PanelService.showPanel(this.service, this.layoutParams);
						else
							this.service.showPanelRight(this.layoutParams);
					} else {
						if (PanelService.lockedPosition) {
							PanelService.slideLeft(this.service, this.layoutParams);
						} else {
							this.service.restorePanelPosition();
						}

					}

				}

			}
			else
			{
				this.service.longPressHandled = false;
			}break;
		// ACTION_MOVE (2).
		case 2:
			// A gesture that began with an edge tap never drags.
			if (this.service.longPressHandled) {
				break;
			}

			// The window's x follows the finger by the raw delta since the last event, and downX
			// then moves up to this event.
			this.layoutParams.x += (int)(event.getRawX() - this.downX);
			this.downX = event.getRawX();
			PanelService.pushTouchSample(this.service, event.getRawX(), System.currentTimeMillis());
			// x is clamped to the range [m, 0]. For example, when not right-aligned with
			// screenWidth 1080 and blankWidth 60, m is -1020, so at least 60 px stay on screen.
			if (this.layoutParams.x > 0) {
				this.layoutParams.x = 0;
			}
			int m;
			if (this.service.rightAligned) {
				m = -this.service.rightOffset - PanelService.screenWidth;
			} else {
				m = PanelService.blankWidth - PanelService.screenWidth;
			}
			if (this.layoutParams.x < m) {
				this.layoutParams.x = m;
			}
			// The width tracks the visible part, screenWidth + x, but never less than blankWidth.
			// For example, x = -300 gives 780. In right-aligned mode x can fall below
			// -screenWidth, and the width then stays at blankWidth.
			ViewGroup.LayoutParams movedParams = PanelService.panelLayout.getLayoutParams();
			if (this.layoutParams.x < 0) {
				int n = PanelService.screenWidth + this.layoutParams.x;
				if (n < PanelService.blankWidth)
					movedParams.width = PanelService.blankWidth;
				else
					movedParams.width = n;
			}
			else {
				movedParams.width = PanelService.screenWidth;
			}
			Log.d("jsptest60", "paramsF.x = " + this.layoutParams.x);

			// The first move that finds a fetch pending clears it and lays the panel out again
			// before the window is updated.
			if (this.service.pendingFetch) {
				PanelService.resetPendingFetch(this.service, false);
				this.service.relayoutPanel();
			}
			this.service.windowManager.updateViewLayout(PanelService.panelLayout, this.layoutParams);

			// AutoHideHandler reads this time, so each move pushes the auto-open back by another
			// second.
			this.service.lastMoveTime = System.currentTimeMillis();

			this.service.myLayout.moveViewTo(this.service.panelContainer, this.layoutParams.x, 0);
		}

		return false;
	}
}
