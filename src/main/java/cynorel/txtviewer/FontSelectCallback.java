/*
 * Handles a pick from the font list dialog, acting only while settingMode is 2. A listed font is
 * saved as the font position, then the layout is refreshed and recalculated, the font seek bar is
 * moved and the page redrawn.
 */
package cynorel.txtviewer;

import android.content.Intent;
import android.widget.SeekBar;

final class FontSelectCallback implements IntValueCallback {
	private final ListDialog dialog;
	final FontSelectClickListener listener;

	FontSelectCallback(final FontSelectClickListener listener, final ListDialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public final void accept(final int position) {
		/** Changes Font  
		 * */
		if (listener.activity.settingMode == 2) {
			dialog.dismiss();
			// A position equal to fontTitles.size() is one past the listed titles, and it opens
			// FileSelectActivity with request code 6 instead of applying a font.
			if (position == listener.activity.fontTitles.size()) {
				Intent intent = new Intent(listener.activity, FileSelectActivity.class);
				intent.putExtra("position", position);
				listener.activity.startActivityForResult(intent, 6);
			}
			else {
				listener.activity.toast.setText(R.string.font_select_msg);
				listener.activity.toast.show();
				
			    AppUtils.setFontPos3(listener.activity.getApplicationContext(), position);
				
				listener.activity.refreshFontLayout();
				listener.activity.recalcLayout();
				SeekBar seekBar = (SeekBar)listener.activity.findViewById(R.id.sbTextFont);
				seekBar.setProgress(position);
				
				// pendingItems is cleared before updateDisplay, the same order TextSettingHandler
				// follows after any setting change.
				listener.activity.pendingItems.clear();
		    	listener.activity.updateDisplay();
			}
		}
	}
}
