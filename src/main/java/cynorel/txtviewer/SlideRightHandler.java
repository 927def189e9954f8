/*
 * Animates the panel window sliding right one step per message, reversing SlideLeftHandler. Each
 * step adds 100 scaled pixels to x, clamps it, sizes the panel width to the visible part, and
 * re-posts after 1 ms until x reaches the open position. That position is 0 in landscape and minus
 * (screenHeight minus shortSide) in portrait. On arrival it marks the panel ready, shows the
 * option bar, sets the background if it is missing, and relays out the panel. It then re-adds the
 * window as a non-touch-modal overlay.
 */
package cynorel.txtviewer;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

final class SlideRightHandler extends Handler
{
	final PanelService service;
	private final WindowManager.LayoutParams params;
	
	SlideRightHandler(PanelService pourservice, WindowManager.LayoutParams paramsF)
	{
		super();
		service = pourservice;
		params = paramsF;
	}

	@Override
	public final void handleMessage(Message msg) 
	{
		Log.d("jsptest", "hdRightAni handler called");
		
		params.x = params.x + (int)(100*service.scaleFactor);
		// Overshooting past 0 snaps x to the open position for the current orientation, so the
		// last step lands exactly there.
		if (params.x > 0) 
		{
			if (service.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
			{
				params.x = (PanelService.screenHeight - PanelService.shortSide)*(-1);	
			}
			else
			{
				params.x=0;
			}
			
		}
		
		int rightdis = 0;
		
		// The lower bound mirrors SlideLeftHandler, except that a left-aligned panel in portrait
		// uses shortSide in place of screenWidth.
		if(service.rightAligned)
		{
			rightdis = service.rightOffset+PanelService.screenWidth;
			rightdis = -1*rightdis;
		}
		else
		{
			if (service.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
			{
				rightdis = PanelService.blankWidth - PanelService.shortSide;
			}
			else
			{
				rightdis = PanelService.blankWidth - PanelService.screenWidth;
			}
		}
		if(params.x < rightdis) params.x=rightdis;
		
		ViewGroup.LayoutParams lp = PanelService.panelLayout.getLayoutParams();
		
		if(params.x<0)
		{
			// Example: screenWidth 1080, x -900 and blankWidth 200 give 180, which is raised to
			// 200.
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
				
		Log.d("jsptest60", "paramsF.x = "+params.x);
		
		
		service.windowManager.updateViewLayout(PanelService.panelLayout, params);
		
		service.myLayout.moveViewTo(service.panelContainer, params.x, 0);
		
		int rdist;
		if (service.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			rdist = (PanelService.screenHeight - PanelService.shortSide)*(-1);	
		}
		else
		{
			rdist = 0;	
		}
		
		// Same orientation-based target as the snap above; once x is at or past it the animation
		// ends and the block below runs once.
		if (params.x < rdist)
	    {
	       	service.slideRightHandler.sendEmptyMessageDelayed(0, 1);
	    }
		else
		{
			PanelService.clearPanelShowPending(service, false);
			
			PanelService.panelReady = true;
			// The option bar, hidden when the panel was parked, belongs to the open panel.
			PanelService.panelLayout.findViewById(R.id.lyOption).setVisibility(View.VISIBLE);
			
			// hasBackground guards refreshBackground, so the background is set only when it is
			// missing.
			if (!service.hasBackground) service.refreshBackground(); //set background
			
			service.relayoutPanel();
			
			params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
			
			//新しいtypeとflagsでウィンドウを張り替える
			params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL; 
			service.windowManager.removeView( PanelService.panelLayout ); 
			service.windowManager.addView( PanelService.panelLayout,params );
			
			Log.d("jsptest60", "update 1");
			Log.d("jsptest60", "paramsF.x = "+params.x);
			
			service.windowManager.updateViewLayout(PanelService.panelLayout, params);
			
		}
		
		super.handleMessage(msg);
	}
}
