/*
 * Turns touches on the vertical hue strip into a hue angle. Each down, move or up event sets the
 * hue, passes it to the saturation/value view, moves the hue cursor and repaints the preview. Only
 * when the finger is lifted is the colour stored as the text or background colour, depending on
 * the tool, with its hex code shown and the display updated. It returns true for these three
 * actions, so the rest of the gesture keeps arriving.
 */
package cynorel.txtviewer;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

final class HueTouchListener  implements View.OnTouchListener {
	
	final MainActivity activity; 
	
	HueTouchListener(MainActivity pActivity) {
		this.activity = pActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
    	boolean result = false;
	    	// Action codes 0, 1 and 2 are MotionEvent's ACTION_DOWN, ACTION_UP and ACTION_MOVE;
	    	// other actions are ignored and return false.
	    	if (motionEvent.getAction() == 2 || motionEvent.getAction() == 0 || motionEvent.getAction() == 1) {
	    		float f = motionEvent.getY();
	            if (f < 0.0f) {
	                f = 0.0f;
	            }
	            // Clamping just below the full height keeps the bottom of the strip just above hue
	            // 0 rather than exactly 0.
	            if (f > ((float) activity.hueView.getMeasuredHeight())) {
	                f = ((float) activity.hueView.getMeasuredHeight()) - 0.001f;
	            }
	            // Top maps to 360 and bottom to 0: on a 360-pixel strip, y=90 gives 270, and y=0
	            // gives 360, which the next check folds to 0 so the hue stays below 360.
	            f = 360.0f - (f * ((float) (360.0f / ((float) activity.hueView.getMeasuredHeight()))));
	            if (f == 360.0f) {
	                f = 0.0f;
	            }
	            activity.setHue(f);
	            activity.satValView.setHue(activity.getHue());
	            activity.updateHueCursor();
	            activity.colorPreview.setBackgroundColor(activity.getCurrentColor());
	            if (motionEvent.getAction() == 1) {
	                if (activity.toolType == ToolType.TOOLS_TEXT_COLOR) {
	                    AppUtils appUtils = MainActivity.appUtils;
	                    // The code shown is the stored colour masked to its low 24 bits, so alpha
	                    // is dropped; for example, 0xFF336699 displays as 336699.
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
	            result = true;
	        }
        return result;
    }
}
