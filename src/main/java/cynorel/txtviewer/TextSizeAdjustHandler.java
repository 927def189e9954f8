/*
 * Steps the setting of the current mode down by one and keeps the label and seek bar in step.
 * Modes 0–3 are text size, line gap, font index and padding. It always ends by clearing the page
 * cache, ending the relayout begun by the click and redrawing.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;
import android.widget.SeekBar;
import android.widget.TextView;

final class TextSizeAdjustHandler extends Handler {

	final TextSizeResetClickListener outer;

	TextSizeAdjustHandler(TextSizeResetClickListener owner) {
		outer = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Text size clamps at minTextSize. Writes happen only when the value really changes, e.g.
		// min 10 and size 10 stays 10.
		if (outer.activity.settingMode == 0) {
			int oldSize = MainActivity.appUtils.getTextSize(outer.activity.getApplicationContext());
			int textSize = oldSize - 1;
			if (textSize < outer.activity.minTextSize) textSize = outer.activity.minTextSize;

			if (oldSize != textSize) {
				MainActivity.appUtils.setTextSize(outer.activity.getApplicationContext(), textSize);

				TextView tvView = (TextView)outer.activity.findViewById(R.id.tvTempText);
				// The display scale is capped at 1.6, e.g. scale 2.0 and size 14 give 22.4.
				tvView.setTextSize((outer.activity.scale >= 1.6F ? 1.6F : outer.activity.scale) * textSize);

				((TextView)outer.activity.findViewById(R.id.tvTextSize)).setText(outer.activity.getString(R.string.text_size)+" : "+(textSize)+" pt");
				((SeekBar)outer.activity.findViewById(R.id.sbTextSize)).setProgress(textSize - outer.activity.minTextSize);
			}
		}
		else if (outer.activity.settingMode == 1) {
			int oldGap = MainActivity.appUtils.getLineGap(outer.activity.getApplicationContext());
			int textSize = oldGap - 1;
			if (textSize < outer.activity.minLineGap) textSize = outer.activity.minLineGap;

			if (oldGap != textSize) {
				MainActivity.appUtils.setLineGap(outer.activity.getApplicationContext(), textSize);

				TextView tvView = (TextView)outer.activity.findViewById(R.id.tvTempText);
				// Spacing uses the same gap + 3 rule as the line-gap seek path, so both paths lay
				// text out alike.
				tvView.setLineSpacing(textSize + 3, 1.0F);

				((TextView)outer.activity.findViewById(R.id.tvTextSize)).setText(outer.activity.getString(R.string.line_gap)+" : "+(textSize)+" pt");
				((SeekBar)outer.activity.findViewById(R.id.sbTextLineGap)).setProgress(textSize);
			}
		}
		else if (outer.activity.settingMode == 2) {
			// The font index floors at 0. Unlike the size and gap cases, it is written and the
			// font applied even when already 0.
			int textSize = MainActivity.appUtils.getFontPos3(outer.activity.getApplicationContext());
			textSize = textSize - 1;
			if (textSize < 0) textSize = 0;

			MainActivity.appUtils.setFontPos3(outer.activity.getApplicationContext(), textSize);
			outer.activity.applyFont();
			outer.activity.updateFontName();

			((SeekBar)outer.activity.findViewById(R.id.sbTextFont)).setProgress(textSize);
		}
		else if (outer.activity.settingMode == 3) {
			// The left margin is read, reduced and then written to both sides, so the right margin
			// follows the left.
			int textSize = MainActivity.appUtils.getLeftMargin(outer.activity.getApplicationContext());
			textSize = textSize - 1;
			if (textSize < 0) textSize = 0;

			MainActivity.appUtils.setLeftMargin(outer.activity.getApplicationContext(), textSize);
			MainActivity.appUtils.setRightMargin(outer.activity.getApplicationContext(), textSize);
			((SeekBar)outer.activity.findViewById(R.id.sbTextPadding)).setProgress(textSize);
		}

		outer.activity.pageCache.clear(); // 清空页缓存
		outer.activity.endRelayout();
		outer.activity.updateDisplay();
	}
};
