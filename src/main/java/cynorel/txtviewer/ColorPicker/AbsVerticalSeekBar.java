/*
 * A vertical seek bar built on VerticalProgressBar. It adds a draggable thumb drawable, turns
 * touches and D-pad up/down presses into progress, and keeps the thumb's bounds in step with that
 * progress, with the bottom of the track at 0 and the top at max. onSizeChanged places the track
 * and thumb across the width. setThumbPosition then moves the thumb only vertically, and onDraw
 * paints the thumb over the track the superclass drew. Only the three-argument constructor loads
 * the thumb; with the other two it stays null and every thumb step is skipped.
 */
package cynorel.txtviewer.ColorPicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import cynorel.txtviewer.StyleIds;

public class AbsVerticalSeekBar extends VerticalProgressBar {
	/**
	 * Added to the progress computed from a touch, but only when the touch lands inside the padded
	 * track, not when it is clamped to 0 or max.
	 */
	float thumbOffset;
    private Drawable thumb;
    /**
     * How far the thumb may reach past each end of the track; onDraw shifts the canvas up by this
     * amount so a thumb at the top is centred on the top padding edge.
     */
    private int thumbHalfHeight;
    /**
     * When false, onTouchEvent ignores every touch and returns false, while D-pad keys still work.
     */
    boolean touchEnabled = true;
	private float disabledAlpha;
	/**
	 * Progress step for each D-pad press, rescaled in setProgress(int) so a full sweep takes about
	 * 20 presses.
	 */
	private int keyIncrement = 1;

    public AbsVerticalSeekBar(Context context) {
        super (context);
    }

    public AbsVerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsVerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Index 0 of thumbAttrs is read as the thumb drawable and index 1 as its half height;
        // setCallback lets the drawable request redraws through this view, which verifyDrawable
        // accepts.
        TypedArray a =
                context.obtainStyledAttributes(attrs, StyleIds.thumbAttrs, defStyle, 0);
        Drawable thumb = a.getDrawable(0);
        if (thumb != null) {
            thumb.setCallback(this);
            thumbHalfHeight = thumb.getIntrinsicHeight() / 2;
        }
        this.thumb = thumb;
        invalidate();
        // An explicit offset attribute wins; otherwise half the intrinsic height from above is
        // kept, and with no thumb the default is 0.
        thumbHalfHeight = a.getDimensionPixelOffset(1, thumbHalfHeight);
        invalidate();
        a.recycle();
        
        a = context.obtainStyledAttributes(attrs, StyleIds.disabledAlphaAttrs, 0, 0);
        // Opacity fraction for the progress drawable when disabled; 0.5 if the attribute is
        // absent.
        disabledAlpha = a.getFloat(0, 0.5f);
        a.recycle();
    }
    

    
    protected boolean verifyDrawable(Drawable who) {
        return who == thumb || super.verifyDrawable(who);
    }    
    
    /**
     * Sets the thumb's bounds for a scale from 0 (bottom) to 1 (top) along a track of height w;
     * offset gives the left edge, and Integer.MIN_VALUE keeps the current left and right.
     */
    private void positionThumb(int w, Drawable thumb, float scale, int offset) {
        int available = w - paddingTop - paddingBottom;
        final int thumbWidth = thumb.getIntrinsicWidth();
        final int thumbHeight = thumb.getIntrinsicHeight();

        // position is measured from the top, so a higher scale moves the thumb up
        int thumbPos = (int) ((available - thumbHeight + thumbHalfHeight * 2) * (1.0f - scale));
            // Travel is the available height minus the thumb height plus both half heights: w 200,
            // paddings 10 and 10, a 20 px thumb and half height 10 give 180, so scale 0.25 puts
            // the top at 135 and scale 1 at 0.
            int left, right;

            // Integer.MIN_VALUE comes from setThumbPosition, which keeps the horizontal placement
            // made in onSizeChanged.
            if (offset == Integer.MIN_VALUE) {
                Rect oldBounds = thumb.getBounds();
                left = oldBounds.left;
                right = oldBounds.right;
            } else {
                left = offset;
                right = left + thumbWidth;
            }
            
            thumb.setBounds(left, thumbPos, right, thumbPos + thumbHeight);
        
        }    
    
    
    @Override
    void setThumbPosition(float scale, boolean fromUser) {
    	
        if (thumb != null) {
            positionThumb(getHeight(), thumb, scale, Integer.MIN_VALUE);
            
            invalidate();
        }
        
    }    
    
    /**
     * Flips Y so it is measured from the bottom, clamps outside the padded track to 0 or 1, and
     * otherwise scales over the padded height: height 200, paddings 10, touch y 50 gives 150,
     * scale 140/180 ≈ 0.78, and progress 77 for max 100.
     */
    private void trackTouch(MotionEvent event) {
        final int w = getHeight();
        final int available = w - paddingTop - paddingBottom;
        int x = (int)event.getY();
        float scale;
        float progress = 0;

        x = getHeight() - x;                
        
        if (x < paddingBottom) {
            scale = 0.0f;
        } else if (x > w - paddingTop) {
            scale = 1.0f;
        } else {
            scale = (float)(x - paddingBottom) / (float)available;
            progress = thumbOffset;
        }
        
        final int max = getMax();
        progress += scale * max;
        
        setProgress((int)progress, true);        
    }    


    @Override
    public final synchronized void setProgress(int progress) {
        super.setProgress(progress);
        if (keyIncrement == 0 || getMax() / keyIncrement > 20) {
            int newKeyInc = Math.max(1, Math.round((float) getMax() / 20));
            keyIncrement = newKeyInc < 0 ? -newKeyInc : newKeyInc;
        }
    }

    protected void drawableStateChanged() {
        super.drawableStateChanged();
        Drawable progressDrawable = getProgressDrawable();
        if (progressDrawable != null) {
            // Disabled fades only the progress drawable, e.g. 0xFF * 0.5 = 127; enabled restores
            // 255.
            progressDrawable.setAlpha(isEnabled() ? 0xFF : (int) (0xFF * disabledAlpha));
        }

        if (thumb != null && thumb.isStateful()) {
            int[] state = getDrawableState();
            thumb.setState(state);
        }
    }

    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (thumb != null) {
            canvas.save();
            // Shifted by the left padding and by the top padding minus the half height, so a thumb
            // top of 0 sits half above the track.
            canvas.translate(paddingLeft, paddingTop - thumbHalfHeight);
            thumb.draw(canvas);
            canvas.restore();            
        }
    }    

	/**
	 * Up raises and down lowers progress by keyIncrement while strictly inside the range; at an
	 * end the key goes to the superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode) {
        case KeyEvent.KEYCODE_DPAD_UP:
            if (getProgress() < getMax()) {
                setProgress(getProgress() + keyIncrement, true);
                return true;
            }
            break;
        
        case KeyEvent.KEYCODE_DPAD_DOWN:
            if (getProgress() > 0) {
                setProgress(getProgress() - keyIncrement, true);
                return true;
            }
            break;
        }
        return super.onKeyDown(keyCode, event);
	}

    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getCurrentDrawable();
        Drawable thumb = this.thumb;
        int thumbHeight = thumb == null ? 0 : thumb.getIntrinsicWidth();
                
        int dw = 0;
        int dh = 0;
        if (d != null) {
            // Content width is the track width clamped to minWidth..maxWidth and widened to the
            // thumb's intrinsic width; with no track drawable only padding is measured.
            dw = Math.max(minWidth, Math.min(maxWidth, d.getIntrinsicWidth()));
            dw = Math.max(thumbHeight, dw);
            dh = Math.max(minHeight, Math.min(maxHeight, d.getIntrinsicHeight()));
        }
        dw += paddingLeft + paddingRight;
        dh += paddingTop + paddingBottom;
        setMeasuredDimension(resolveSize(dw, widthMeasureSpec), resolveSize(dh, heightMeasureSpec));        
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        Drawable d = getCurrentDrawable();
        Drawable thumb = this.thumb;
        int thumbHalfWidth;
        if (thumb == null) {
            thumbHalfWidth = 0;
        } else {
            thumbHalfWidth = thumb.getIntrinsicWidth();
        }
        int maxThumbHeight = Math.min(this.maxWidth, w - paddingLeft - paddingRight);
        int max = getMax();
        float scale = max > 0 ? (float) getProgress() / (float) max : 0;

        // Thumb wider than the allowed track: the track is inset by half the excess and the thumb
        // starts left of the content edge, e.g. content 40, maxWidth 20, thumb 30 give gap 5,
        // track 5 to 35, thumb left -5.
        if (thumbHalfWidth > maxThumbHeight) {
            int gapForCenteringTrack = (thumbHalfWidth - maxThumbHeight) / 2;

            if (thumb != null) {
                positionThumb(h, thumb, scale, -gapForCenteringTrack);
            }

            if (d != null) {
                d.setBounds(gapForCenteringTrack, 0,
                        w - paddingLeft - paddingRight - gapForCenteringTrack,
                        h - paddingBottom - paddingTop);
            }
        } else {
            if (d != null) {
                d.setBounds(0, 0,
                        w - paddingLeft - paddingRight, h - paddingBottom - paddingTop);
            }

            // Thumb fits, so it is centred: a limit of 20 and a 12 px thumb give gap 4, spanning 4
            // to 16.
            int gap = (maxThumbHeight - thumbHalfWidth) / 2;

            if (thumb != null) {
                positionThumb(h, thumb, scale, gap);
            }
        }        

    }

    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !isEnabled()) {
            return false;
        }

        // Every action returns true once enabled, so this view receives the rest of the gesture
        // after ACTION_DOWN.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                trackTouch(event);
                break;
                
            case MotionEvent.ACTION_MOVE:
                trackTouch(event);
                if (parentView != null) {
                    // Stops a scrolling parent from taking over the drag once it moves.
                    parentView.requestDisallowInterceptTouchEvent(true);
                }
                break;            

            case MotionEvent.ACTION_UP:
                // The release point is tracked before the pressed state clears; ACTION_CANCEL
                // clears it without changing progress.
                trackTouch(event);
                setPressed(false);
                invalidate();
                break;
                
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                invalidate();
                break;
        }
        return true;
    }    
}
