/*
 * Routes hardware key-down events to PanelService handlers. Back goes to the first matching state
 * in order: select mode, tool panel, setting panel, then ready panel. Home and Menu send their
 * message only when the panel is ready or fakeScreenHandler exists.
 */
package cynorel.txtviewer.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import cynorel.txtviewer.PanelService;

public class MyRelativeLayout extends RelativeLayout {

	public MyRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if(event.getAction() == KeyEvent.ACTION_DOWN) {
			if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				if(PanelService.isSelectMode()) PanelService.webHandler.sendEmptyMessage(0);
				else if(PanelService.toolPanelOpen) PanelService.toolHandler.sendEmptyMessage(0);
				else if(PanelService.settingPanelOpen) PanelService.settingHandler.sendEmptyMessage(0);
				else if(PanelService.panelReady) PanelService.messageHandler.sendEmptyMessage(0);
				else return super.dispatchKeyEvent(event);
				// Consuming the event keeps Back from reaching the default dispatch.
				return true;
			} else if(event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
				if(PanelService.panelReady){
					PanelService.messageHandler.sendEmptyMessage(0);
					return true;
				}
			} else if(event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
				if(PanelService.fakeScreenHandler != null) {
					PanelService.fakeScreenHandler.sendEmptyMessage(0);
					return true;
				}
			}
		}
		// Key-up events and keys not handled above fall through to normal dispatch.
		return super.dispatchKeyEvent(event);
	    }

}
