/*
 * Touch handler for the page view. On a down event it maps the touch point to a word in the
 * current page, draws an underline under it through underlineView and stores the word's range in
 * activity.selectStart and selectEnd. An up event within 30 px of the down point, with no earlier
 * move outside that box, toggles the menu. startX, startY and moved carry state from down through
 * move to up. It returns true for every event, so the view keeps getting the whole gesture.
 */
package cynorel.txtviewer;

import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

final class TextSelectionTouchListener implements View.OnTouchListener {
    /**
     * Becomes true once a move leaves the 30 px box around the down point; each down event resets
     * it.
     */
    boolean moved;
    final MainActivity activity;
    int startX;
    int startY;

    TextSelectionTouchListener(MainActivity mainActivity) {
        startX = 0;
        startY = 0;
        moved = false;
        activity = mainActivity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // The raw action codes are 0 for down, 1 for up and 2 for move.
        int curAction = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        PageInfo pi;
        TextView tviewer = (TextView) this.activity.findViewById(R.id.tvTempText);
        switch (curAction) {
            case 0: {
                // The start point is saved in raw view coordinates, before the offsets below, so
                // up and move compare raw values.
                this.startX = x;
                this.startY = y;
                this.moved = false;
                // The offsets of 5.5 dp and 27 dp, the latter times heightScale, are removed. The
                // result is then converted to tvTempText units, with x divided by widthScale and
                // both axes multiplied by scale. For example, x 200 with widthScale 2 and scale
                // 1.5 gives 150.
                x = (int) (((float) x) - AppUtils.dpToPx(this.activity.getApplicationContext(), 5.5f));
                y = (int) (((float) y) - (AppUtils.dpToPx(this.activity.getApplicationContext(), 27.0f) * this.activity.heightScale));
                x = (int) (((int) (x / this.activity.widthScale)) * this.activity.scale);
                y = (int) (((float) y) * this.activity.scale);
                // The current curl page's text is put into the hidden tvTempText so its Layout can
                // be measured. Without valid page info, pageText stays empty and the view keeps
                // its earlier text.
                pi = this.activity.getPageInfo(this.activity.curlView.getPageIndex());
                String pageText = "";
                if (pi != null && pi.start >= 0 && pi.end >= 0) {
                    pageText = MainActivity.text.subSequence(pi.start, pi.end).toString();
                    if (AppUtils.isArrangeLineFeed(this.activity.getApplicationContext())) {
                        tviewer.setText(this.activity.convertForDisplay(pageText));
                    } else {
                        tviewer.setText(pageText);
                    }
                }
                float nLineHeight = ((((float) tviewer.getLayout().getHeight()) / ((float) tviewer.getLayout().getLineCount())) * this.activity.heightScale);
                int nLine = (int) (((float) y) / nLineHeight);
                // The line index is clamped into 0 to lineCount-1, so a touch above or below the
                // text picks the first or last line.
                nLine = Math.max(0, Math.min(nLine, tviewer.getLayout().getLineCount() - 1));
                int lineStart = tviewer.getLayout().getLineStart(nLine);
                int lineEnd = tviewer.getLayout().getLineEnd(nLine);
                // An empty line has no word to select, so the down event ends here.
                if (lineStart < lineEnd && lineStart >= 0 && lineEnd >= 0) {
                    int i;
                    boolean bend = false;
                    String sLine = tviewer.getText().toString().substring(lineStart, lineEnd);
                    Paint paint = tviewer.getPaint();
                    int xA = 0;
                    int xB = sLine.length();
                    // find the word under the touched x position: xA is its start, xB the delimiter after it
                    for (i = 0; i < sLine.length(); i++) {
                        float len = paint.measureText(sLine.substring(0, i + 1));
                        // Before the touched character, each space, hyphen or double quote moves
                        // xA just past it. xA therefore ends after the last such mark to the left
                        // of the touch.
                        if (!bend && (sLine.substring(i, i + 1).equals(" ") || sLine.substring(i, i + 1).equals("-") || sLine.substring(i, i + 1).equals("\""))) {
                            xA = i + 1;
                        }
                        // bend turns true at the first character whose prefix width passes x.
                        // After that, the first character from the wider delimiter set marks the
                        // end in xB. For example, in "the big cat" with the touch on "i", xA is 4,
                        // xB is 7 and the word is "big".
                        if (len > ((float) x)) {
                            bend = true;
                        }
                        if (bend && (sLine.substring(i, i + 1).equals(" ") || sLine.substring(i, i + 1).equals("\n") || sLine.substring(i, i + 1).equals("-") || sLine.substring(i, i + 1).equals("!") || sLine.substring(i, i + 1).equals("?") || sLine.substring(i, i + 1).equals(",") || sLine.substring(i, i + 1).equals("'") || sLine.substring(i, i + 1).equals("\""))) {
                            xB = i;
                            break;
                        }
                    }
                    // From here i holds the word's start within the line.
                    i = xA;
                    String sSel = "";
                    String sWord = sLine;
                    // Without a closing delimiter, the word runs to the line end. If the touch lies
                    // past the line's text, sWord stays the whole line. If that line contains a
                    // space, nothing is selected.
                    if (!(!bend || xA < 0 || xB < 0 || xA >= xB || xB > sLine.length())) {
                        sWord = sLine.substring(xA, xB);
                    }
                    if (sWord.indexOf(" ") < 0) {
                        sSel = sWord;
                    }
                    // An empty or blank word ends the down event without moving the underline or
                    // changing the selection.
                    if (sSel.trim().length() <= 0) {
                        break;
                    }
                    Log.d("jsptest3", "nLine  = " + nLine);
                    // Pixel widths of the text before the word's start and end, plus a fixed
                    // margin, become the underline's x ends. Both ends share one y, so the
                    // underline is horizontal.
                    float fStart = paint.measureText(sLine.substring(0, i)) + 15.0f;
                    float fEnd = paint.measureText(sLine.substring(0, xB)) + 15.0f;
                    float fY = (nLineHeight / this.activity.heightScale) * ((float) (nLine + 1)) + 70.0f;
                    this.activity.underlineView.startX = (int) (fStart / 1.21f);
                    this.activity.underlineView.startY = (int) (fY / 1.25f);
                    this.activity.underlineView.endX = (int) (fEnd / 1.21f);
                    this.activity.underlineView.endY = (int) (fY / 1.25f);
                    this.activity.underlineView.lineWidth = (int) (((float) this.activity.underlineWidth) / 1.25f);
                    this.activity.underlineView.invalidate();
                    // y is reused as the word length, and i becomes the word's offset into the
                    // displayed page text.
                    y = xB - i;
                    i = lineStart + i;
                    if (AppUtils.isArrangeLineFeed(this.activity.getApplicationContext())) {
                        // With line-feed arranging on, the offset is passed through
                        // convPosFromEncToOrg along with the page text.
                        i = this.activity.convPosFromEncToOrg(pageText, i);
                    }
                    // Without page info, the range is relative to tvTempText only. Otherwise
                    // pi.start makes it an offset into MainActivity.text; for example, start 5000,
                    // offset 120 and length 3 give 5120 to 5123.
                    if (pi == null || pi.start < 0 || pi.end < 0) {
                        this.activity.selectStart = i;
                        this.activity.selectEnd = i + y;
                    } else {
                        this.activity.selectStart = pi.start + i;
                        this.activity.selectEnd = (pi.start + i) + y;
                    }
                }
                break;
            }
            case 1:
                // A tap is an up event strictly inside 30 px of the start on both axes. For
                // example, with a start of (100,100), an up at (129,100) toggles the menu and one
                // at (130,100) does not.
                if (!this.moved && x - 30 < this.startX && x + 30 > this.startX && y - 30 < this.startY && y + 30 > this.startY) {
                    this.activity.toggleMenu();
                }
                break;
            case 2:
                // Any move that leaves the box marks the gesture as moved, so the later up will
                // not toggle the menu.
                if (!(x - 30 < this.startX && x + 30 > this.startX && y - 30 < this.startY && y + 30 > this.startY)) {
                    this.moved = true;
                    break;
                }
        }
        // Returning true consumes every event, including ones that take none of the cases above.
        return true;
    }
}
