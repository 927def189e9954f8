/*
 * Control screen for PanelService. onCreate starts the service when the launching intent has
 * LAUNCH set to YES, and stops it if it is already listed as running. It then sets the start, stop
 * and settings buttons according to whether the service runs, registers a receiver for the
 * PANEL_STOP broadcast, and shows the app version and the selected file name without its
 * extension. It also publishes updateHandler and statusHandler as statics for code outside the
 * class. onPause finishes the activity, so it closes as soon as it leaves the foreground.
 */
package cynorel.txtviewer;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TextViewerPanelActivity extends Activity {

	ProgressDialog progressDialog;

	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired,
	 * because unregistering a receiver that is not registered throws.
	 */
	private FinishReceiver stopReceiver = new FinishReceiver(this);

	public static Handler updateHandler = null;

	public static Handler statusHandler = null;

	/**
	 * Scans every running service for one whose class name equals PanelService's.
	 */
	final boolean isPanelServiceRunning() {
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

		for (ActivityManager.RunningServiceInfo service : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			if (PanelService.class.getName().equals(
					service.service.getClassName())) {
				return true;
			}
		}

		return false;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 hides the four help layouts and shows one by panel position: 0 shows
		// lyHelp6, 1 lyHelp5, 2 lyHelp4 and 3 lyHelp3; any other value leaves all four hidden.
		if (requestCode == 1) {
			LinearLayout lyHelp3 = (LinearLayout) findViewById(R.id.lyHelp3);
			LinearLayout lyHelp4 = (LinearLayout) findViewById(R.id.lyHelp4);
			LinearLayout lyHelp5 = (LinearLayout) findViewById(R.id.lyHelp5);
			LinearLayout lyHelp6 = (LinearLayout) findViewById(R.id.lyHelp6);

			lyHelp3.setVisibility(View.GONE);
			lyHelp4.setVisibility(View.GONE);
			lyHelp5.setVisibility(View.GONE);
			lyHelp6.setVisibility(View.GONE);

			int position = AppUtils
					.getPanelButtonPosition(getApplicationContext());

			if (position == 0) 
			{
				lyHelp6.setVisibility(View.VISIBLE);
			} 
			else if (position == 1) 
			{
				lyHelp5.setVisibility(View.VISIBLE);

			} 
			else if (position == 2) 
			{
				lyHelp4.setVisibility(View.VISIBLE);

			} 
			else if (position == 3) 
			{
				lyHelp3.setVisibility(View.VISIBLE);

			}
		}
		
		super.onActivityResult(requestCode, resultCode, data);

	}	

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.panel_activity);

		Bundle extras = getIntent().getExtras();

		if (extras != null) {
			String isLaunch = extras.getString("LAUNCH");

			// Only the exact string YES starts the service.
			if (isLaunch.equals("YES")) {

				Intent serviceInten = new Intent(TextViewerPanelActivity.this,
						PanelService.class);

				startService(serviceInten);
			}
		}

		Button btnStart = (Button) findViewById(R.id.bt2x2);
		btnStart.setOnClickListener(new ViewerClickListener(this));

		Handler delayedExitHandler = new ViewerMessageHandler(this);

		// A running service is stopped here, and the exit handler then waits 1000 ms instead of
		// 200 ms.
		if (isPanelServiceRunning() == true) {
			// When stopping, this procedure is executed.
			Intent intent2 = new Intent(TextViewerPanelActivity.this,
					PanelService.class);

			stopService(intent2);

			delayedExitHandler.sendEmptyMessageDelayed(0, 1000);
		} else {
			delayedExitHandler.sendEmptyMessageDelayed(0, 200);			
		}

		/* Stop button */

		Button btnStop = (Button) findViewById(R.id.bt3x3);

		btnStop.setOnClickListener(new StopPanelListener(this));

		// Both static handlers are replaced each time onCreate runs.
		updateHandler = new FinishAfterStartHandler(this);

		statusHandler = new StartDoneHandler(this);

		// Starts DelayedIntroTask with an empty string as its only parameter.
		DelayedIntroTask task = new DelayedIntroTask(this);
		task.execute("");

		/* Disable the stop button */

		((Button) findViewById(R.id.bt3x3)).setEnabled(false);

		/* Buttons settings */

		if (isPanelServiceRunning() == true) {
			// With the service running, start is disabled, stop enabled and settings shown; the
			// else branch is the reverse, with settings hidden.
			ImageButton ibtSettings = (ImageButton) findViewById(R.id.ibtSettings);

			btnStart.setEnabled(false);
			ibtSettings.setVisibility(View.VISIBLE);

			btnStop.setEnabled(true);
		} else {
			ImageButton ibtSettings = (ImageButton) findViewById(R.id.ibtSettings);

			btnStart.setEnabled(true);
			ibtSettings.setVisibility(View.GONE);

			btnStop.setEnabled(false);

		}

		/* The control to stop the Panel Service. */

		IntentFilter filter = new IntentFilter("cynorel.txtviewer.PANEL_STOP");

		// Any broadcast with this action reaches stopReceiver while the activity is alive.
		registerReceiver(stopReceiver, filter);

		/* Show the version */

		PackageManager manager = getPackageManager();
		PackageInfo info;

		// Shown as is if the package lookup fails.
		String versionText = "1.0.0.2";

		try {
			info = manager.getPackageInfo(getPackageName(), 0);
			versionText = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		TextView tvAppVer = (TextView) findViewById(R.id.tvAppVer);
		tvAppVer.setText(versionText);

		/* Settings button */

		ImageButton ibtSettings = (ImageButton) findViewById(R.id.ibtSettings);
		ibtSettings.setOnClickListener(new SettingsClickListener(this));
		
		AppUtils utils = new AppUtils();	
		
		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		String title = utils.getSelectedFile(getApplicationContext());
		tvTitle.setText(utils.stripExtension(title));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(stopReceiver);

		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Finishing on pause means leaving the screen always destroys it, which runs the
		// unregister in onDestroy.
		finish();
		
		super.onPause();
		
	}

	@Override
	protected void onResume() {
		// Repeats the LAUNCH check from onCreate, so the service is started again on each resume
		// while the intent carries LAUNCH set to YES.
		Bundle extras = getIntent().getExtras();

		if (extras != null) {
			String isLaunch = extras.getString("LAUNCH");

			if (isLaunch.equals("YES")) {
				Intent serviceInten = new Intent(TextViewerPanelActivity.this,
						PanelService.class);
				startService(serviceInten);
			}
		}

		super.onResume();
	}
}
