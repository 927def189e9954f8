/*
 * Places the hue and saturation/value cursors once the colour picker's views are measured. It then
 * unregisters itself from the container's observer, so it runs only on the first layout pass.
 */
package cynorel.txtviewer;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

final class ColorPickerLayoutListener  implements ViewTreeObserver.OnGlobalLayoutListener {
	
	final MainActivity activity; 

	ColorPickerLayoutListener(MainActivity pActivity) {
		this.activity = pActivity;
    }

    @SuppressWarnings("deprecation")
	@Override
    public final void onGlobalLayout() {
        activity.updateHueCursor();
        activity.updateSatValCursor();
        
        ((LinearLayout) activity.findViewById(R.id.lyColorPickerContainer)).getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
