/*
 * Opens a single-choice dialog of four panel-position labels with the saved position preselected.
 * The dialog listener gets this object so it can reach the activity.
 */
package cynorel.txtviewer;

import android.app.AlertDialog;
import android.view.View;

/**
 * SettingActivity의 Tools Position 선언 버튼 이벤트 처리 구현 클래스
 */
final class ToolsChoiceClickListener implements View.OnClickListener {

	final SettingActivity activity;

	ToolsChoiceClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The item order defines the index the dialog reports: 0 to 3 map to tools_msg1 to
		// tools_msg4.
		final CharSequence[] items = {
				activity.getString(R.string.tools_msg1),
				activity.getString(R.string.tools_msg2),
				activity.getString(R.string.tools_msg3),
				activity.getString(R.string.tools_msg4) };

		AlertDialog.Builder dlg = new AlertDialog.Builder(activity);
		dlg.setSingleChoiceItems(items, AppUtils.getPanelButtonPosition(activity.getApplicationContext()), new ToolsChoiceDialogListener(this));
		dlg.show();
	}
}
