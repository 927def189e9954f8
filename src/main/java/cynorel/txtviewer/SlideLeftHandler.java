/*
 * Animates the panel window sliding left one step per message. Each step moves params.x left by
 * 100 scaled pixels, clamps it between rightdis and 0, sets the panel width to the visible part,
 * and re-posts after 1 ms until the limit is reached. At the limit it marks the panel not ready
 * and schedules a PanelHeightHandler. It then re-adds the window as a non-focusable phone-type
 * overlay and hides the fake screen layout.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

final class SlideLeftHandler extends Handler
{
	final PanelService service;
	private final WindowManager.LayoutParams params;
	
	SlideLeftHandler(PanelService pourservice, WindowManager.LayoutParams paramsF)
	{
		super();
		service = pourservice;
		params = paramsF;
	}

	@Override
	public final void handleMessage(Message msg) 
	{
		int rightdis =0;
		
		// rightdis is the farthest-left x: minus (rightOffset plus screenWidth) when
		// right-aligned, otherwise blankWidth minus screenWidth, which leaves blankWidth pixels on
		// screen.
		if(service.rightAligned)
		{
			rightdis = service.rightOffset+PanelService.screenWidth;
			rightdis = -1*rightdis;
		}
		else
			rightdis = PanelService.blankWidth - PanelService.screenWidth;
		
		params.x = params.x - (int)(100*service.scaleFactor);
		if(params.x>0) params.x=0;
		if(params.x < rightdis) params.x=rightdis;
		
		ViewGroup.LayoutParams lp = PanelService.panelLayout.getLayoutParams();
		
		if(params.x<0)
		{
			// The width tracks the visible part, never below blankWidth: with screenWidth 1080 and
			// x -300 it is 780.
			int zw = PanelService.screenWidth +  params.x;
			if(zw<PanelService.blankWidth)
				lp.width = PanelService.blankWidth;
			else
				lp.width = zw;
		}
		else
		{
			lp.width= PanelService.screenWidth;
		}
		
			
		
		service.windowManager.updateViewLayout(PanelService.panelLayout, params);
		service.myLayout.moveViewTo(service.panelContainer, params.x, 0);
		
		if(params.x > rightdis) 
		{
			service.slideLeftHandler.sendEmptyMessageDelayed(0, 1);
		}
		else
		{
			// Reached only once x is at or past rightdis, so this teardown runs once per slide.
			PanelService.clearPanelShowPending(service, false);
			PanelService.panelReady = false;
			new PanelHeightHandler(this, params).sendEmptyMessageDelayed(0, 100);
		
			
			params.type = WindowManager.LayoutParams.TYPE_PHONE;
			params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE; 
				
			//新しいtypeとflagsでウィンドウを張り替える
			service.windowManager.removeView( PanelService.panelLayout ); 
			service.windowManager.addView( PanelService.panelLayout,params );
			service.fakeScreenLayout.setVisibility(View.GONE);
			
			Log.d("jsptest60", "update 2");
			
			service.windowManager.updateViewLayout(PanelService.panelLayout, params);
		}
		
		super.handleMessage(msg);
	}
	
}
