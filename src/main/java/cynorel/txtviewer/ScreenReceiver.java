/*
 * Handles screen on and off broadcasts for one of two owners, chosen by the constructor. With a
 * PanelService, screen-on restarts its clock after 1000 ms. With the activity, screen-on makes
 * sure the page view is found and, if its size is unknown, fills in the display size and starts
 * LayoutWaitHandler to redraw once the text is laid out. Screen-off does nothing.
 */
package cynorel.txtviewer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.Display;

import cynorel.txtviewer.curl.CurlView;

final class ScreenReceiver extends BroadcastReceiver{
	final MainActivity activity;
	final PanelService service;

	ScreenReceiver(MainActivity activity){
		this.activity = activity;
		this.service = null;
	}

	/** The panel's receiver: when the screen comes on, the clock is started again. */
	ScreenReceiver(PanelService service){
		this.activity = null;
		this.service = service;
	}

	public final void onReceive(Context context, Intent intent){
		// A set service means this is the panel's receiver, where activity is null, so the method
		// returns before touching it.
		if(service != null){
			if(intent.getAction().equals(Intent.ACTION_SCREEN_ON)) PanelService.restartClock(service, 1000);
			return;
		}
		if(intent.getAction().equals(Intent.ACTION_SCREEN_ON)){
			if(activity.curlView == null){
				activity.curlView = (CurlView)activity.findViewById(R.id.txtPage);
			}

// 처음 한번만 사이즈를 넣어줌
			if(activity.curlView.viewWidth <= 0 || activity.curlView.viewHeight <= 0){
				Display display = activity.getWindowManager().getDefaultDisplay();
				activity.curlView.viewWidth = display.getWidth();
				activity.curlView.viewHeight = display.getHeight();
// 글이 redraw 될때까지 기다림
				activity.screenWaitHandler = new LayoutWaitHandler(this);
				activity.screenWaitHandler.sendEmptyMessageDelayed(0, 500);
			}
		}else if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF)){
		}
	}
}
