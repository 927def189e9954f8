/*
 * Handles a pick in the tools-position dialog: stores the chosen index in the activity's
 * positionSetting, shows the matching label, broadcasts an update intent and closes the dialog.
 */
package cynorel.txtviewer;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

/**
 * SettingActivity의 Tools Position 선택 다이얼로그 이벤트 처리 구현 클래스
 */
final class ToolsChoiceDialogListener implements DialogInterface.OnClickListener {

	final ToolsChoiceClickListener owner;

	ToolsChoiceDialogListener(ToolsChoiceClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Stored before the label check, so an index outside 0 to 3 is still saved but leaves the
		// label unchanged.
		owner.activity.positionSetting = which;
		if (which == 0) {
			TextView txtView = (TextView) owner.activity.findViewById(R.id.tvPanelPositionMsg);
			txtView.setText(R.string.tools_msg1);
		} else if (which == 1) {
			TextView txtView = (TextView) owner.activity.findViewById(R.id.tvPanelPositionMsg);
			txtView.setText(R.string.tools_msg2);
		} else if (which == 2) {
			TextView txtView = (TextView) owner.activity.findViewById(R.id.tvPanelPositionMsg);
			txtView.setText(R.string.tools_msg3);
		} else if (which == 3) {
			TextView txtView = (TextView) owner.activity.findViewById(R.id.tvPanelPositionMsg);
			txtView.setText(R.string.tools_msg4);
		}
		// Sent after every pick, even when the index is unchanged.
		Intent intent = new Intent("com.example.fakescreen.UPDATE_HELP");
		owner.activity.sendBroadcast(intent);
		dialog.dismiss();
	}
}
