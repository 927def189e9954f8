/*
 * Keeps progress within 0..max and shows it through the progress drawable's level. Every change
 * ends in refreshProgress, which sets the level and calls setThumbPosition on the thread that
 * built the view, and hands calls from other threads to that thread through a posted
 * ProgressUpdater. The saved state carries the progress across re-creation of the view.
 */
package cynorel.txtviewer.ColorPicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

/**
 * A progress bar drawn bottom to top: the progress drawable's level follows progress / max. The
 * seek bar above it adds the thumb and touch handling.
 */
public class VerticalProgressBar extends View {
	int minWidth = 24;
	int maxWidth = 48;
	int minHeight = 24;
	int maxHeight = 4096;
	/**
	 * Padding copied once in the constructor; onDraw shifts the drawable by the left and top
	 * values.
	 */
	int paddingLeft;
	int paddingTop;
	int paddingRight;
	int paddingBottom;
	ProgressUpdater progressUpdater;
	/** The view holding this bar, kept from taking over a drag. */
	ViewParent parentView;
	private int max = 100;
	private int progress;
	private int secondaryProgress;
	private Drawable progressDrawable;
	/**
	 * Id of the thread that ran the constructor, which refreshProgress treats as the UI thread.
	 */
	private final long uiThreadId;

	public VerticalProgressBar(Context context) {
		this(context, null);
	}

	public VerticalProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VerticalProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		uiThreadId = Thread.currentThread().getId();
		paddingLeft = getPaddingLeft();
		paddingTop = getPaddingTop();
		paddingRight = getPaddingRight();
		paddingBottom = getPaddingBottom();
	}

	public final synchronized int getMax() {
		return max;
	}

	public final synchronized void setMax(int max) {
		// A negative max becomes 0, and progress above the new max is pulled down to it, so 0 <=
		// progress <= max always holds after this.
		this.max = Math.max(0, max);
		if (progress > this.max) progress = this.max;
		refreshProgress(progress, secondaryProgress, false);
	}

	public final synchronized int getProgress() {
		return progress;
	}

	public synchronized void setProgress(int progress) {
		setProgress(progress, false);
	}

	/** Clamps to 0..max, then moves the drawable and the thumb. */
	synchronized void setProgress(int progress, boolean fromUser) {
		// Out-of-range values are clamped, so 150 with max 100 stores 100; an unchanged value
		// skips the refresh and the thumb callback.
		progress = Math.max(0, Math.min(max, progress));
		if (progress != this.progress) {
			this.progress = progress;
			refreshProgress(progress, secondaryProgress, fromUser);
		}
	}

	public final Drawable getProgressDrawable() {
		return progressDrawable;
	}

	public final void setProgressDrawable(Drawable d) {
		// The old drawable is detached before the new one is attached, so only the current
		// drawable can invalidate this view.
		if (progressDrawable != null) progressDrawable.setCallback(null);
		progressDrawable = d;
		if (d != null) d.setCallback(this);
		requestLayout();
		invalidate();
	}

	final Drawable getCurrentDrawable() {
		return progressDrawable;
	}

	/** Called with the progress as a fraction of max; the seek bar moves its thumb here. */
	void setThumbPosition(float scale, boolean fromUser) {
	}

	/** Runs on the UI thread; other threads hand the values over through a ProgressUpdater. */
	final synchronized void refreshProgress(int progress, int secondaryProgress, boolean fromUser) {
		// Off the UI thread nothing is drawn: the values ride a ProgressUpdater posted to the
		// view's queue. A cached updater is reused with the new values and the field is cleared,
		// so the same instance is not handed out twice.
		if (Thread.currentThread().getId() != uiThreadId) {
			ProgressUpdater updater = progressUpdater;
			if (updater != null) {
				progressUpdater = null;
				updater.update(progress, secondaryProgress, fromUser);
			} else {
				updater = new ProgressUpdater(this, progress, secondaryProgress, fromUser);
			}
			post(updater);
			return;
		}
		// Drawable levels run 0..10000: progress 25 of max 100 gives scale 0.25 and level 2500;
		// max 0 gives level 0 instead of a division by zero.
		float scale = max > 0 ? (float) progress / max : 0;
		if (progressDrawable != null) progressDrawable.setLevel((int) (scale * 10000));
		setThumbPosition(scale, fromUser);
		invalidate();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Taken at attach time, because the view has no parent while the constructor runs.
		parentView = getParent();
	}

	@Override
	protected boolean verifyDrawable(Drawable who) {
		return who == progressDrawable || super.verifyDrawable(who);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		if (progressDrawable != null && progressDrawable.isStateful()) {
			progressDrawable.setState(getDrawableState());
		}
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (progressDrawable != null) {
			canvas.save();
			canvas.translate(paddingLeft, paddingTop);
			progressDrawable.draw(canvas);
			canvas.restore();
		}
	}

	@Override
	public Parcelable onSaveInstanceState() {
		SavedState state = new SavedState(super.onSaveInstanceState());
		// Both values are saved; restoring goes through setProgress, so the saved progress is
		// clamped to the max in force at that time.
		state.progress = progress;
		state.secondaryProgress = secondaryProgress;
		return state;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		SavedState saved = (SavedState) state;
		super.onRestoreInstanceState(saved.getSuperState());
		setProgress(saved.progress);
	}

	/** Progress kept across a configuration change. */
	static class SavedState extends View.BaseSavedState {
		public static final Parcelable.Creator CREATOR = new SavedStateCreator();
		int progress;
		int secondaryProgress;

		SavedState(Parcelable superState) {
			super(superState);
		}

		SavedState(Parcel in) {
			super(in);
			// Read in the order writeToParcel writes them, after the superclass's part.
			progress = in.readInt();
			secondaryProgress = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(progress);
			out.writeInt(secondaryProgress);
		}
	}
}
