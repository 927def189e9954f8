/*
 * Reacts to the brightness check box by saving the choice through AppUtils and then setting this
 * window's screenBrightness. When checked, it uses the system brightness, shows the dim-setting
 * row and closes the quick menu with a fade-out. When unchecked, it uses the app's own LCD
 * brightness and hides that row again.
 */
package cynorel.txtviewer;

import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

final class BrightnessCheckListener implements CompoundButton.OnCheckedChangeListener {

	final MainActivity activity;
	
	BrightnessCheckListener(final MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton arg0, boolean arg1) {
		AppUtils.setSystemBrightness(activity.getApplicationContext(), arg1);
		if (arg1) {
        	// getAttributes hands back the window's parameters, but changes only take effect once
        	// they are passed back through setAttributes.
        	WindowManager.LayoutParams layoutpars = activity.getWindow().getAttributes(); 

        	// The system value is written as it comes, with no scaling, unlike the percentage
        	// conversion in the other branch.
        	layoutpars.screenBrightness = MainActivity.appUtils.getSystemScreenBrightness(activity.getApplicationContext(), activity.getContentResolver());

        	//apply attribute changes to this window 
        	activity.getWindow().setAttributes(layoutpars); 
			
            LinearLayout layoutQuickSetDim = (LinearLayout)activity.findViewById(R.id.lyBrightnessSetDim);
            layoutQuickSetDim.setVisibility(LinearLayout.VISIBLE);

            FrameLayout quickMenu = (FrameLayout)activity.findViewById(R.id.lyQuickMenu);
            ImageView ivBg = (ImageView)activity.findViewById(R.id.ivQuickMenu);
	            
	        // quickMenuOpen is cleared so the activity's flag matches the menu now hidden, and the
	        // arrow icon goes back to its down state.
	        activity.quickMenuOpen = false;
	        quickMenu.setAnimation(AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.fade_out));
	        quickMenu.setVisibility(LinearLayout.GONE);
	        ivBg.setBackgroundResource(R.drawable.cicle_arrow_down);
			
		}
		else {
        	WindowManager.LayoutParams layoutpars = activity.getWindow().getAttributes(); 

        	// getLCDBrightness is treated as a percentage, and dividing by 100 maps it to the 0.0
        	// to 1.0 range, so 60 gives 0.6.
        	layoutpars.screenBrightness = (float)AppUtils.getLCDBrightness(activity.getApplicationContext())/100.0f;

        	//apply attribute changes to this window 
        	activity.getWindow().setAttributes(layoutpars); 
			
            LinearLayout layoutQuickSetDim = (LinearLayout)activity.findViewById(R.id.lyBrightnessSetDim);
            layoutQuickSetDim.setVisibility(LinearLayout.GONE);
		}
	}

}
