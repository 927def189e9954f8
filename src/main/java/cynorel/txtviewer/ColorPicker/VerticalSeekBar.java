/*
 * Concrete vertical seek bar that uses the platform seekBarStyle as its default style and checks
 * its listener after each thumb move.
 */
package cynorel.txtviewer.ColorPicker;

import android.content.Context;
import android.util.AttributeSet;

public class VerticalSeekBar extends AbsVerticalSeekBar {
	//---------------------------------------------------------------------------
    // SeekBar Listener

    private SeekListener listener;

    //---------------------------------------------------------------------------
    // Constructors

    public VerticalSeekBar(Context contexto) {
        this(contexto, null);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        // The shorter constructors chain to the three-argument form because only that path in
        // AbsVerticalSeekBar loads the thumb and disabled alpha.
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public VerticalSeekBar(Context contexto, AttributeSet attrs, int defStile) {
        super(contexto, attrs, defStile);
    }

    //---------------------------------------------------------------------------
    // SeekBar Methods

    @Override
    final void setThumbPosition(float posizione, boolean daUtente) {
        super.setThumbPosition(posizione, daUtente);
        if (listener != null) {
            getProgress();
        }
    }
}
