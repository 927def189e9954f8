/*
 * Maps touches on the saturation/value square to a colour. x sets saturation from 0 at the left to
 * 1 at the right, and y sets brightness from 1 at the top to 0 at the bottom. Down, move and up
 * events update the cursor and preview; only when the finger is lifted is the colour saved as the
 * text or background colour for the current tool, with its hex code shown and the display
 * refreshed. It returns true for these actions so the rest of the gesture is delivered.
 */
package cynorel.txtviewer;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

final class SaturationTouchListener  implements View.OnTouchListener {
	
	final MainActivity activity; 
	
	SaturationTouchListener(MainActivity pActivity) {
		this.activity = pActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
    	boolean result = false;
	    	if (motionEvent.getAction() == 2 || motionEvent.getAction() == 0 || motionEvent.getAction() == 1) {
		        float f  = motionEvent.getX();
		        float f2 = motionEvent.getY();
		        // Coordinates are clamped to the view's measured size, so both values stay within
		        // 0 to 1.
		        if (f  < 0.0f) f  = 0.0f;
		        if (f  > ((float) activity.satValView.getMeasuredWidth()))  f  = (float) activity.satValView.getMeasuredWidth();
		        if (f2 < 0.0f) f2 = 0.0f;
		        if (f2 > ((float) activity.satValView.getMeasuredHeight())) f2 = (float) activity.satValView.getMeasuredHeight();
		        // For example, in a 200 by 100 square, a touch at (50, 25) gives saturation 0.25
		        // and brightness 0.75.
		        activity.setSaturation(f * (1.0f / ((float) activity.satValView.getMeasuredWidth())));
		        activity.setBrightness(1.0f - (f2 * (1.0f / ((float) activity.satValView.getMeasuredHeight()))));
		        activity.updateSatValCursor();
		        activity.colorPreview.setBackgroundColor(activity.getCurrentColor());
		        if (motionEvent.getAction() == 1) {
		            if (activity.toolType == ToolType.TOOLS_TEXT_COLOR) {
		                AppUtils appUtils = MainActivity.appUtils;
		                // The field shows the colour read back from storage, masked to RGB as six
		                // hex digits without alpha.
		                AppUtils.setTextColor(activity.getApplicationContext(), activity.getCurrentColor());
		                ((EditText) activity.findViewById(R.id.etColorCode)).setText(String.format("%06X", new Object[]{Integer.valueOf(16777215 & AppUtils.getTextColor(activity.getApplicationContext()))}));
		            } else if (activity.toolType == ToolType.TOOLS_BACKGROUND_COLOR) {
		                AppUtils appUtils = MainActivity.appUtils;
		                AppUtils.setBackgroundColor(activity.getApplicationContext(), activity.getCurrentColor());
		                ((EditText) activity.findViewById(R.id.etColorCode)).setText(String.format("%06X", new Object[]{Integer.valueOf(16777215 & AppUtils.getBackgroundColor(activity.getApplicationContext()))}));
		            }
	                ((TextView) activity.findViewById(R.id.tvTempText)).setTextColor(activity.getCurrentColor());
	                activity.updateDisplay();
	            }
	            // Touches outside down, move and up are not consumed, so the method returns false
	            // for them.
	            result = true;
	        }
        return result;
    }
}
