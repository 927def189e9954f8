package cynorel.txtviewer;

import android.view.View;

/**
 * SettingActivity의 패널 웹 사용 여부 토글 버튼 이벤트 처리 구현 클래스
 */
final class SettingsToggleListener implements View.OnClickListener {

	final SettingActivity activity;

	SettingsToggleListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AppUtils au = new AppUtils();
		// Stores the inverse of the current setting, then refreshes views to show the new state.
		au.setUseWebOfPanel(activity.getApplicationContext(), !au.isUseWebOfPanel(activity.getApplicationContext()));
		activity.refreshWebUseTitle();
	}
}
