/*
 * Raises the setting chosen by settingMode by one step per message: 0 is text size, 1 line
 * spacing, 2 font position and 3 side margins. Each branch reads the stored value from AppUtils,
 * clamps it, saves it and updates the preview view, label or seek bar. Whatever the mode, every
 * message ends by clearing pendingItems and calling calculateTouchXY and updateDisplay.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;
import android.widget.SeekBar;
import android.widget.TextView;

/** 텍스트 설정 */
final class TextSettingHandler extends Handler {

	final ReaderSettingsClickListener owner;
	
	TextSettingHandler(final ReaderSettingsClickListener owner) {
		this.owner = owner;
	}
	
    @Override
    public final void handleMessage(Message msg) {
    	if (owner.activity.settingMode == 0) {
    		int orgValue = AppUtils.getTextSize(owner.activity.getApplicationContext());
    		int value = orgValue + 1;
    		// Sizes stop one below maxTextSize: with max 30 and 29 stored, value clamps back to
    		// 29, equals orgValue, and nothing is saved.
    		if (value >= owner.activity.maxTextSize) {
    			value = owner.activity.maxTextSize - 1;
    		}
    		
    		if (orgValue != value) {
	    		AppUtils.setTextSize(owner.activity.getApplicationContext(), value);
	    		TextView text = (TextView)owner.activity.findViewById(R.id.tvTempText);
	    		float fsize;
	    		// At scale 2.0, a 20 pt size gives a preview of 20 × 1.6 = 32.
	    		fsize = (owner.activity.scale >= 1.6f) ? 1.6f : owner.activity.scale; //font scale is capped at 1.6
	    		text.setTextSize((float)value * fsize);
	    		
	    		/** text size text display 
	    		*/
	    		TextView tp;
	    		tp = (TextView)owner.activity.findViewById(R.id.tvTextSize);
	    		tp.setText(owner.activity.getString(R.string.text_size) + " : " + value + " pt");
	    		
	    		SeekBar seekBar = (SeekBar)owner.activity.findViewById(R.id.sbTextSize);
	    		// The seek bar starts at minTextSize, so with a minimum of 10, size 18 is progress
	    		// 8.
	    		seekBar.setProgress(value - owner.activity.minTextSize);
    		}
    	}
    	else if (owner.activity.settingMode == 1) {
    		/** Changes Line Spacing
    		 * */
    		int orgValue = AppUtils.getLineGap(owner.activity.getApplicationContext());
    		int value = orgValue + 1;
    		if (value >= owner.activity.maxLineGap) {
    			value = owner.activity.maxLineGap - 1;
    		}
    		
    		if (orgValue != value) {
		        AppUtils.setLineGap(owner.activity.getApplicationContext(), value);
		        TextView text = (TextView)owner.activity.findViewById(R.id.tvTempText);
		        // Extra spacing is 3 plus the gap, matching the 3 + lineGap that CurlPageProvider
		        // uses when measuring lines.
		        text.setLineSpacing(3 + value, 1.0f);
		        
		        /** line gap text display 
		         * */
		        TextView tp;
		        tp = (TextView)owner.activity.findViewById(R.id.tvTextSize);
		        tp.setText(owner.activity.getString(R.string.line_gap) + " : " + value + " pt");
		        
		        SeekBar seekBar = (SeekBar)owner.activity.findViewById(R.id.sbTextLineGap);
		        seekBar.setProgress(value);
    		}
    	}
    	else if (owner.activity.settingMode == 2) {
    		/** Changes Font  
    		 * */
			int pos = AppUtils.getFontPos3(owner.activity.getApplicationContext());
			pos++;
			// With fontExtended, three positions past fontItems are allowed, so 10 items cap at 13
			// and otherwise at 10. Unlike sizes, the value is saved and refreshed even when
			// already at the cap.
			if (MainActivity.fontExtended)
			{
				if (pos > owner.activity.fontItems.size() + 3) {
					pos = owner.activity.fontItems.size() + 3;
				}
			}
			else
			{
				if (pos > owner.activity.fontItems.size()) {
					pos = owner.activity.fontItems.size();
				}
			}
			
		    AppUtils.setFontPos3(owner.activity.getApplicationContext(), pos);
			
			owner.activity.refreshFontLayout();
			owner.activity.recalcLayout();
			SeekBar seekBar = (SeekBar)owner.activity.findViewById(R.id.sbTextFont);
			seekBar.setProgress(pos);
    	}	
    	else if (owner.activity.settingMode == 3) {
    		/** left text Indent
    		 * */
			int value = AppUtils.getLeftMargin(owner.activity.getApplicationContext());
			value++;
			// Margins stop at 40, and left and right always get the same value.
			if (value > 40) {
				value = 40;
			}
		        
	        AppUtils.setLeftMargin(owner.activity.getApplicationContext(), value);
	        AppUtils.setRightMargin(owner.activity.getApplicationContext(), value);
    		
			SeekBar seekBar = (SeekBar)owner.activity.findViewById(R.id.sbTextPadding);
			seekBar.setProgress(value);
    	}
    	
    	// These steps run for every settingMode, including values no branch handles.
    	owner.activity.pendingItems.clear();
    	owner.activity.calculateTouchXY();
    	owner.activity.updateDisplay();
    }
}
