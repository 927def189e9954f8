/*
 * Ties the page seek bar to the page view. Every progress change sets the page index, and during a
 * user drag the title shows the position as a percentage. On release, the title reverts to the
 * file name without its extension, the display is updated, and a text snippet from the current
 * page's first line is saved as the reading position.
 */
package cynorel.txtviewer;

import android.widget.SeekBar;
import android.widget.TextView;

final class ProgressSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	
	final MainActivity activity;
	
    /**
     * True only between the start and the end of a user drag, so progress changes made by code
     * leave the title alone.
     */
    boolean tracking;
    
    ProgressSeekBarListener(MainActivity pActivity) {
    	this.activity = pActivity;
        this.tracking = false;
    }

    @Override
    public final void onProgressChanged(SeekBar bar, int nProgress, boolean isFromUser) {
        
    	activity.curlView.setPageIndex(nProgress);
        
        // For example, progress 25 on a bar with max 200 shows 12.50%.
        if (this.tracking) {
            ((TextView) activity.findViewById(R.id.tvTitle)).setText(new StringBuilder(String.valueOf(String.format("%.2f", Float.valueOf(((((float) nProgress) * 1.0f) / ((float) bar.getMax())) * 100.0f)))).append("%").toString());
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        this.tracking = true;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        
    	TextView tvTitle = (TextView) activity.findViewById(R.id.tvTitle);
        tvTitle.setText(AppUtils.stripExtension(AppUtils.getSelectedFile(activity.getApplicationContext())));
        this.tracking = false;
        activity.updateDisplay();
        TextView tvTempText = (TextView) activity.findViewById(R.id.tvTempText);
        int pageIndex = Math.max(activity.curlView.getPageIndex(), 1);
        int cutBegin = tvTempText.getLayout().getLineStart(activity.linesPerPage * (pageIndex - 1));
        int cutEnd = tvTempText.getLayout().getLineEnd(activity.linesPerPage * (pageIndex - 1));
        String cutString = tvTempText.getText().subSequence(cutBegin, cutEnd).toString();
        // Counts lines added beyond the first; the loop also stops at the text's last line, so a
        // short text can give a snippet under 50 characters.
        int extraLines = 1;
        // Extend the snippet line by line until it holds at least 50 characters
        while (cutString.length() < 50 && activity.lineCount > activity.linesPerPage * (pageIndex - 1) + extraLines) {
            cutEnd = tvTempText.getLayout().getLineEnd((activity.linesPerPage * (pageIndex - 1)) + extraLines);
            cutString = tvTempText.getText().subSequence(cutBegin, cutEnd).toString();
            extraLines++;
        }
        activity.saveReadPosition(activity.getApplicationContext(), activity.curlView.getPageIndex(), cutBegin, cutEnd, true);
    }
}
