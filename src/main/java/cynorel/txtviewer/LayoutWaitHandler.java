/*
 * Each message checks whether tvTempText has a text layout yet. If it does, the page is redrawn;
 * if not, the handler asks again after 500 ms through activity.screenWaitHandler, repeating until
 * a layout exists.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.widget.TextView;

// 글자가 나타나기 전까지 기다렸다가 redraw 함
final class LayoutWaitHandler extends Handler{
	final ScreenReceiver screenReceiver;

	LayoutWaitHandler(ScreenReceiver screenReceiver){
		this.screenReceiver = screenReceiver;
	}

	public final void handleMessage(Message msg){
		TextView tvTempText = (TextView)screenReceiver.activity.findViewById(R.id.tvTempText);
		Layout textLayout = tvTempText.getLayout();

		if(textLayout != null){
			screenReceiver.activity.curlView.redraw();
		}else{
			screenReceiver.activity.screenWaitHandler.sendEmptyMessageDelayed(0, 500);
		}

		super.handleMessage(msg);
	}
}
