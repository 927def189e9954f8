/*
 * Settings screen. onCreate loads a banner ad, shows the message for the saved panel-button
 * position, attaches ToolsChoiceClickListener and SettingsToggleListener, and fills in the web-use
 * title. Pressing back writes positionSetting through AppUtils, sets RESULT_OK and posts an empty
 * message to PanelService.moveHandler after 100 ms.
 */
package cynorel.txtviewer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class SettingActivity extends Activity 
{
	private static Uri imageCropUri;
	
	private final int optionFirst = 0;
	private final int optionSecond = 1;
	
	private String label = "";
	private String subtitle = "";
	
	private LinearLayout adContainer = null;

	/**
	 * Position read in onCreate, which the back key writes back to AppUtils.
	 */
	int positionSetting = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.setting);
		
		adContainer = (LinearLayout) findViewById(R.id.adWrapper);
		
		AdView mAdView = (AdView) this.findViewById(R.id.adView);
		mAdView.setVisibility(View.VISIBLE);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		
		positionSetting = AppUtils.getPanelButtonPosition(getApplicationContext());

		TextView tvMessage = (TextView) findViewById(R.id.tvPanelPositionMsg);

		// Positions 0 to 3 pick tools_msg1 to tools_msg4; any other value leaves the layout's own
		// text.
		if (positionSetting == 0)
			tvMessage.setText(R.string.tools_msg1);
		else if (positionSetting == 1)
			tvMessage.setText(R.string.tools_msg2);
		else if (positionSetting == 2)
			tvMessage.setText(R.string.tools_msg3);
		else if (positionSetting == 3)
			tvMessage.setText(R.string.tools_msg4);

		LinearLayout LayoutButton2 = (LinearLayout) findViewById(R.id.lyPanelBtnPosSet);
		LayoutButton2.setOnClickListener(new ToolsChoiceClickListener(this));
		LayoutButton2.setBackgroundDrawable(getResources().getDrawable(
						(R.drawable.bg)));

		@SuppressWarnings("unused")
		TextView tvBtnMsg = (TextView) findViewById(R.id.tvPanelWebUseTitle);
		
		LinearLayout wruLayoutButton = (LinearLayout) findViewById(R.id.lyPanelBtnWebUse);
		wruLayoutButton.setOnClickListener(new SettingsToggleListener(this));
		
		refreshWebUseTitle();
	}
	
	/**
	 * Builds the title from the stored web-use flag each time it runs, so calling it again after
	 * the flag changes keeps the label current.
	 */
	final void refreshWebUseTitle()
	{
		TextView tvWebUseTitle = (TextView) findViewById(R.id.tvPanelWebUseTitle);
		
		if (new AppUtils().isUseWebOfPanel(getApplicationContext()))
		{
			tvWebUseTitle.setText(getString(R.string.use_web) + " - " + getString(R.string.active));
		}
		else
		{
			tvWebUseTitle.setText(getString(R.string.use_web) + " - " + getString(R.string.inactive));			
		}
		
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) 
	{
		outState.putParcelable("mImageCropUri", imageCropUri);
		
		super.onSaveInstanceState(outState);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_BACK:

				// Saved before super.onKeyDown, which finishes the activity on back.
				AppUtils.setPanelButtonPosition(getApplicationContext(), positionSetting);
				setResult(RESULT_OK);

				// Depends on PanelService having set its static moveHandler.
				PanelService.moveHandler.sendEmptyMessageDelayed(0, 100);
				break;
	
			default:
				break;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
}
