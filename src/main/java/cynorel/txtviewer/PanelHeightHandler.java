/*
 * Resizes and repositions the panel window vertically after a slide-left has finished, using the
 * stored panel button position setting. The usable height is the screen height in portrait; in
 * landscape it is derived from the width values. It then sets the panel layout's height, the
 * window's y offset and the container's position to one of four placements: full height, the top
 * fifth, the middle three fifths or the bottom fifth.
 */
package cynorel.txtviewer;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;

final class PanelHeightHandler extends Handler 
{
	final SlideLeftHandler owner;
	private final WindowManager.LayoutParams params;
	
	PanelHeightHandler(SlideLeftHandler pourowner, WindowManager.LayoutParams paramsF) 
	{
		super();
		owner = pourowner;
		params = paramsF;
	}
	@Override 
	public final void handleMessage(Message msg) 
	{
		//再設定
		int POSITION = AppUtils.getPanelButtonPosition(owner.service.getApplicationContext());
		
		//スクリーンの表示領域から決める
		ViewGroup.LayoutParams lp = PanelService.panelLayout.getLayoutParams();
		
		int svh = PanelService.screenHeight;
		
		int panelh ;
		
		if (owner.service.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			panelh = PanelService.screenHeight;
		}
		else
		{
			DisplayMetrics metrics = owner.service.getResources().getDisplayMetrics();
			// 13 dp converted to pixels and rounded; it is subtracted from blankWidth plus
			// screenWidth to give the landscape panel height.
			int twodp = (int) (13 * metrics.density + 0.5f);
				
			panelh = PanelService.blankWidth + PanelService.screenWidth - twodp;
		}
		
		// Example with panelh 1000: position 1 gives height 200 at y 0, position 2 height 600 at y
		// 200, position 3 height 200 at y 800. Any other value leaves the layout unchanged.
		if (POSITION == 0)//全画面
		{
			lp.height = panelh;
			PanelService.panelLayout.setLayoutParams(lp);
			params.y = 0;
			owner.service.windowManager.updateViewLayout(PanelService.panelLayout, params);
			// moveViewTo keeps the panel container in step with the window, using the same x and
			// the new y.
			owner.service.myLayout.moveViewTo(owner.service.panelContainer, params.x, 0);
		}
		else if (POSITION == 1) //上5分の1
		{
			lp.height = (int) (panelh * 0.2f);
			
			PanelService.panelLayout.setLayoutParams(lp);

			params.y = 0;
			owner.service.windowManager.updateViewLayout(PanelService.panelLayout, params);
			owner.service.myLayout.moveViewTo(owner.service.panelContainer, params.x, 0);
		}
		else if (POSITION == 2)//真ん中
		{
			lp.height = (int) (panelh * 0.6f);
			
			PanelService.panelLayout.setLayoutParams(lp);

			params.y = (int) (panelh * 0.2f);
			owner.service.windowManager.updateViewLayout(PanelService.panelLayout, params);
			owner.service.myLayout.moveViewTo(owner.service.panelContainer, params.x, (int) (panelh * 0.2f));
		}
		else if (POSITION == 3)//下5分の1
		{
			lp.height = (int) (panelh * 0.2f);
			
			PanelService.panelLayout.setLayoutParams(lp);

			params.y = (int) (panelh * 0.8f);
			owner.service.windowManager.updateViewLayout(PanelService.panelLayout, params);
			owner.service.myLayout.moveViewTo(owner.service.panelContainer, params.x, (int) (panelh * 0.8f));
		}
		super.handleMessage(msg);
	}
}
