/*
 * Text playback screen. onCreate locks the orientation from a saved preference, then wires a GL
 * text surface, a page seek bar and a percent label over MainActivity.text and
 * MainActivity.currentPosition. It also wires brightness, text-size, colour, panel and rotate
 * controls, each handled by a listener that holds this activity. Static fields such as
 * pageSeekBar, percentText, fontSize and isVisible are reachable from outside the instance and are
 * rewritten by each onCreate. restart relaunches the activity and sets isRestarting, so the
 * onDestroy that follows does not clear isVisible.
 */
package cynorel.txtviewer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

public class PlayTextActivity extends Activity
{
	/* Controls */

	FrameLayout menuLayout;

	GLPlayTextSurfaceView glView;

	/**
	 * Static, so it refers to the view of whichever instance ran onCreate last.
	 */
	static SeekBar pageSeekBar;

	/* end Controls */

	boolean showMenu = true;

	boolean isFlipped = false;

	Toast toast = null;

	/**
	 * Filled in onCreate from the saved text scroll speed; 50 only holds before that.
	 */
	static public int fontSize = 50;

	/**
	 * Filled in onCreate from the saved text scroll slope.
	 */
	static public int bgColorIndex = 0;

	/**
	 * Set true in onCreate and cleared in onDestroy, except for the destroy that restart causes.
	 */
	static public boolean isVisible = true;

	private LinearLayout screenLayout;

	static public Handler playHandler = new PlayProgressHandler();

	/**
	 * Replaced by the real display width in onCreate.
	 */
	int displayWidth = 1024;

	static boolean isPlaying = false;

	AppUtils settings = new AppUtils();

	int pendingPosition = -1;

	private final int defaultMode = 1;

	boolean isColorReversed = false;

	boolean isBlackWhite = false;

	/** Touch state of the surface: dragged past the threshold, begun on the left half. */
	boolean touchMoved = false;
	boolean touchOnLeft = false;

	/** Which settings panel is open: text size (first) or brightness (second). */
	boolean firstPanelOpen = false;
	boolean secondPanelOpen = false;

	static TextView percentText;

	private boolean isRestarting = false;

	/**
	 * CLEAR_TOP with NEW_TASK replaces this instance with a new one; isRestarting must be set
	 * first so this instance's onDestroy keeps isVisible true.
	 */
	public final void restart()
	{
		isRestarting = true;
		Intent intent = new Intent(PlayTextActivity.this,
						PlayTextActivity.class);

		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);

		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Portrait when the saved preference asks for it, landscape otherwise.
		if (AppUtils.isPlayTextPortrait(getApplicationContext()))
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		else
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		isVisible = true;
		setContentView(R.layout.playtext);

		menuLayout = (FrameLayout) findViewById(R.id.flMenu);
		screenLayout = (LinearLayout) findViewById(R.id.lyScreen);

		toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
		Display display = getWindowManager().getDefaultDisplay();
		displayWidth = display.getWidth();

		fontSize = AppUtils.getTextScrollSpeed(getApplicationContext());
		bgColorIndex = AppUtils.getTextScrollSlope(getApplicationContext());

		glView = (GLPlayTextSurfaceView) findViewById(R.id.glView);

		glView.setOnTouchListener(new PlayTextTouchListener(this));

		ImageView ivPlay = (ImageView) findViewById(R.id.ivPlay);
		ivPlay.setOnClickListener(new PlayTextPlayToggleListener(this));

		pageSeekBar = (SeekBar) findViewById(R.id.sbPage);

		// The seek bar range is the text length in characters, so progress is a character offset
		// into MainActivity.text.
		pageSeekBar.setMax(MainActivity.text.length());
		pageSeekBar.setProgress(MainActivity.currentPosition);

		pageSeekBar.setOnSeekBarChangeListener(new PlayTextProgressListener(
						this));

		percentText = (TextView) findViewById(R.id.tvPercent);

		// Share of the text before the reading position; for example, position 250 in a
		// 1000-character text gives 25.00%.
		float per = 100 * (float) (MainActivity.currentPosition)
						/ (float) MainActivity.text.length();

		// String.format uses the default locale here, so the decimal separator may be a comma.
		String txtPer = String.format("%.2f", per) + "%";

		percentText.setText(txtPer);

		// Keeps the display from sleeping while this window is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		/* COLOR INVERT */

		Button mReverse = (Button) findViewById(R.id.btReverseColor);
		mReverse.setOnClickListener(new PlayTextViewToggleListener1(this));

		/* BLACK & WHITE */

		ImageView ivBlackWhite = (ImageView) findViewById(R.id.ivBlackWhite);
		ivBlackWhite.setOnClickListener(new PlayTextViewToggleListener2(this));

		/* Set the brightness percentage */

		SeekBar sbBrightness = (SeekBar) findViewById(R.id.sbBrightness);

		sbBrightness.setOnSeekBarChangeListener(new PlayTextBrightnessListener(
						this));

		// The slider spans 0 to 99 and shows the stored brightness minus one, so a stored 50
		// appears as 49.
		sbBrightness.setMax(99);
		sbBrightness.setProgress(AppUtils.getLCDBrightness(getApplicationContext()) - 1);

		/* TEXT SIZE ADJUST */
		
		SeekBar sbTextSize = (SeekBar) findViewById(R.id.sbTextSize);
		sbTextSize.setOnSeekBarChangeListener(new PlayTextSpeedListener(this));
		sbTextSize.setMax(10);
		sbTextSize.setProgress(AppUtils
				.getTextSizeForPlayText(getApplicationContext()));

		// The surface level runs opposite to the slider: a stored size of 0 gives level 20, 3
		// gives 17 and 10 gives 10.
		glView.setTextSizeLevel(10 + (10 - AppUtils
				.getTextSizeForPlayText(getApplicationContext())));

		/* Setting layout */

		LinearLayout lyBrightness = (LinearLayout) findViewById(R.id.lyBrightness);

		LinearLayout lyTextSize = (LinearLayout) findViewById(R.id.lyTextSize);

		LinearLayout flBrightness = (LinearLayout) findViewById(R.id.flBrightness);

		LinearLayout flTextSize = (LinearLayout) findViewById(R.id.flTextSize);

		ImageView ivBrightness = (ImageView) findViewById(R.id.ivBrightness);
		ImageView ivTextSize = (ImageView) findViewById(R.id.ivTextSize);

		// Each panel listener receives its own frame and layout first and the other panel's pair
		// second.
		ivBrightness.setOnClickListener(new PlayTextPanelToggleListener2(this,
				flBrightness, lyBrightness, flTextSize, lyTextSize));

		ivTextSize.setOnClickListener(new PlayTextPanelToggleListener1(this,
				flTextSize, lyTextSize, flBrightness, lyBrightness));
		
		ImageView ivOption = (ImageView) findViewById(R.id.ivRotate);
		ivOption.setOnClickListener(new PlayTextOptionToggleListener(this));

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy()
	{
		// Only a restart leaves isVisible true, and the flag is reset so a later normal destroy
		// clears it.
		if (isRestarting == false)
			isVisible = false;
		else
			isRestarting = false;

		super.onDestroy();
	}

	/** The menu of the item that onOptionsItemSelected handles: full screen. */
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu)
	{
		// Item id 1 is the one onOptionsItemSelected handles.
		menu.add(0, 1, 0, R.string.full_screen);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
		case 1:
			// Flips the surface between full screen and normal on each selection.
			glView.setFullScreen(!glView.isFullScreen());
			break;
		}

		return super.onOptionsItemSelected(item);
	}
}
