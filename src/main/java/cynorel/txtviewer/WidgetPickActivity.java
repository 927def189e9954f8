package cynorel.txtviewer;

import android.app.Activity;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

/**
 * Takes the system widget picker's result for the panel, which as a service gets no activity
 * result: the picked widget's configure screen comes first where it has one, then the widget goes
 * to PanelService.widgetHandler with "added". A widget not picked gives its id back.
 */
public class WidgetPickActivity extends Activity {
	private static final int PICK = 1;
	private static final int CONFIGURE = 2;
	private int widgetId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		widgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
		Intent pick = new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK);
		pick.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		startActivityForResult(pick, PICK);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		AppWidgetProviderInfo info = AppWidgetManager.getInstance(this).getAppWidgetInfo(widgetId);
		if(resultCode == RESULT_OK && requestCode == PICK && info != null && info.configure != null) {
			Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
			configure.setComponent(info.configure);
			configure.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
			startActivityForResult(configure, CONFIGURE);
			return;
		}
		if(resultCode == RESULT_OK && info != null && PanelService.widgetHandler != null) {
			Message added = PanelService.widgetHandler.obtainMessage();
			added.getData().putBoolean("added", true);
			added.getData().putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
			added.sendToTarget();
		} else {
			new AppWidgetHost(this, AddWidgetClickListener.HOST_ID).deleteAppWidgetId(widgetId);
		}
		finish();
	}
}
