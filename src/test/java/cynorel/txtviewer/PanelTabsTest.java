/*
 * Robolectric tests for PanelService's floating panel and its tabs. The setup registers two
 * launcher apps, one with a spaced label, selects a book and opens the panel. It then taps the
 * fake screen and waits until the app adapter exists and the grid has a cell width. The tests
 * reach views through the static PanelService.panelLayout and send raw touches, covering app
 * search, pinning and launching, widget picking and removal, web browsing and shortcuts, the tool
 * list and the button-position setting.
 */
package cynorel.txtviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import cynorel.txtviewer.panel.IconPanelLayout;

@RunWith(RobolectricTestRunner.class)
public class PanelTabsTest {
	private PanelService service;

	@Before
	public void openPanel() {
		ComponentName calc = new ComponentName("com.example.calc", "com.example.calc.Main");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(calc);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		// The launcher filter is what puts the app in the panel's app list.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(calc, launcher);
		// A label with a leading space and two spaces in a row.
		ComponentName pad = new ComponentName("com.example.pad", "com.example.pad.Main");
		ActivityInfo padInfo = shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(pad);
		// The label " Note  Pad" has a leading space and a double space, yet a search for "pad"
		// still finds it once.
		padInfo.nonLocalizedLabel = " Note  Pad";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateActivity(padInfo);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(pad, launcher);
		Books.select(Books.write("books/tabs.txt", Books.lines(60)));
		service = Books.openPanel(Books.launch());
		// The fake screen is tapped to bring the panel up before waiting on it.
		tap(find(R.id.flFakeScreenTouch), 10, 10);
		// tapCell computes positions from cellWidth, so the grid must be measured before any test
		// taps it.
		Books.waitUntil(() -> service.appListAdapter != null && ((IconPanelLayout) find(R.id.lyAppPanel)).cellWidth > 0);
	}

	@Test
	public void theAppTabListsSearchesPinsAndStartsApps() {
		ListView list = find(R.id.lvAppList);
		assertTrue(service.appListAdapter.getCount() >= 2);
		EditText search = find(R.id.etAppName);
		// Field text and hint must be dark, below luminance 0.3 and 0.5.
		assertTrue(android.graphics.Color.luminance(search.getCurrentTextColor()) < 0.3f);
		assertTrue(android.graphics.Color.luminance(search.getCurrentHintTextColor()) < 0.5f);
		search.setText("cal");
		// The result list shows while there is search text and is hidden again once the text is
		// empty.
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(1, list.getAdapter().getCount());
		search.setText("pad");
		assertEquals(1, list.getAdapter().getCount());
		search.setText("");
		assertEquals(View.GONE, list.getVisibility());

		IconPanelLayout grid = find(R.id.lyAppPanel);
		// Cell 0 opens the device app grid, from which an app is pinned.
		tapCell(grid, 0);
		Books.settle();
		IconPanelLayout devices = find(R.id.lyDeviceAppPanel);
		assertEquals(View.VISIBLE, devices.getVisibility());
		int index = 0;
		// Finds calc among leftItems by either its text or its package, so the tap lands on the
		// right cell.
		while (!service.leftItems.get(index).toString().equals("com.example.calc")
				&& !service.leftItems.get(index).getResolveInfo().activityInfo.packageName.equals("com.example.calc")) {
			index++;
		}
		tapCell(devices, index);
		Books.settle();
		assertEquals(View.GONE, devices.getVisibility());
		// The pinned app is appended as the last entry of appInfos and the device grid closes.
		assertEquals("com.example.calc", service.appInfos.get(service.appInfos.size() - 1).getPackageName());

		// The test expects the pinned app at cell 1, and a tap there starts it.
		tapCell(grid, 1);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("com.example.calc", started.getComponent().getPackageName());
	}

	@Test
	public void theWidgetTabShowsAPickedWidgetAndRemovesATappedOne() {
		AppWidgetProviderInfo clock = new AppWidgetProviderInfo();
		clock.provider = new ComponentName("com.example.clock", "com.example.clock.Widget");
		// A fake clock provider is installed so the picker has something to bind.
		clock.minHeight = 120;
		AppWidgetManager widgets = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
		shadowOf(widgets).addInstalledProvider(clock);
		find(R.id.lyTabWidgetBtn).performClick();
		assertEquals(View.VISIBLE, find(R.id.lyTabWidget).getVisibility());
		// The scroll lock sets scrollLocked on the service.
		find(R.id.ivScrollLock).performClick();
		assertTrue(service.scrollLocked);

		find(R.id.ivAddWidget).performClick();
		Intent add = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Activity picking = Robolectric.buildActivity(WidgetPickActivity.class, add).setup().get();
		// WidgetPickActivity asks the system picker with a newly allocated widget id.
		Intent picker = shadowOf(picking).getNextStartedActivityForResult().intent;
		assertEquals(AppWidgetManager.ACTION_APPWIDGET_PICK, picker.getAction());
		int id = picker.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
		// What the system picker does: it binds the id to the chosen provider and answers OK.
		shadowOf(widgets).bindAppWidgetId(id, clock.provider);
		shadowOf(picking).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
		// An OK result with the bound id finishes the picking activity and adds the widget.
		assertTrue(picking.isFinishing());
		Books.settle();
		ViewGroup list = find(R.id.svWidgetList);
		// The list holds one column whose single row wraps a host view carrying the picked id.
		ViewGroup column = (ViewGroup) list.getChildAt(0);
		assertEquals(1, column.getChildCount());
		View row = column.getChildAt(0);
		assertEquals(id, ((AppWidgetHostView) ((ViewGroup) row).getChildAt(0)).getAppWidgetId());
		// Outside remove mode a tap is the widget's own, and the panel steps aside.
		tap(list, row.getWidth() / 2, row.getHeight() / 2);
		Books.pause(1000);
		assertEquals(1, column.getChildCount());
		// The tap is left to the widget and panelReady turns false; the row stays.
		assertFalse(PanelService.panelReady);

		find(R.id.ivRemoveWidget).performClick();
		// Remove mode sets busy and shows the cancel button; a tap on a row then removes it.
		assertTrue(PanelService.busy);
		assertEquals(View.VISIBLE, find(R.id.btWidgetRemoveCancel).getVisibility());
		tap(list, row.getWidth() / 2, row.getHeight() / 2);
		Books.settle();
		assertEquals(0, column.getChildCount());
		find(R.id.btWidgetRemoveCancel).performClick();
		assertFalse(PanelService.busy);
		assertEquals(View.GONE, find(R.id.btWidgetRemoveCancel).getVisibility());
	}

	@Test
	public void theWebModeShowsTheBrowserLoadsAnAddressGoesBackAndKeepsItInTheWebTab() {
		find(R.id.tvMenuWeb).performClick();
		Books.settle();
		assertTrue(find(R.id.lyWeb).isShown());
		WebView web = find(R.id.wvWeb);
		((EditText) find(R.id.etUrl)).setText("example.com/first");
		find(R.id.btUrlAdjust).performClick();
		assertEquals("http://example.com/first", shadowOf(web).getLastLoadedUrl());
		find(R.id.lyShortCutNaver).performClick();
		assertTrue(shadowOf(web).getLastLoadedUrl().contains("naver"));
		// The host's web view keeps no history of its own: the two loads are entered as a device's would be.
		shadowOf(web).pushEntryToHistory("http://example.com/first");
		shadowOf(web).pushEntryToHistory("http://www.naver.com");
		find(R.id.lyWebBack).performClick();
		// Back calls goBack once on the web view.
		assertEquals(1, shadowOf(web).getGoBackInvocations());

		find(R.id.lyTabWebBtn).performClick();
		find(R.id.ivAddWeb).performClick();
		((EditText) find(R.id.etUrl)).setText("https://example.com/second");
		find(R.id.btUrlAdjust).performClick();
		// Add is pressed once before and once after loading the second address, so the shortcut
		// list holds two entries.
		find(R.id.ivAddWeb).performClick();
		ListView links = find(R.id.lvWebShortcut);
		assertEquals(2, links.getAdapter().getCount());
		find(R.id.ivRemoveWeb).performClick();
		// In remove mode a tap deletes the first entry and starts nothing.
		links.performItemClick(null, 0, 0);
		assertEquals(1, links.getAdapter().getCount());
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		find(R.id.btWebRemoveCancel).performClick();
		links.performItemClick(null, 0, 0);
		// Outside remove mode the remaining entry, now first, opens the second address in a VIEW
		// intent.
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("https://example.com/second", opened.getDataString());
	}

	@Test
	public void aToolStartsWhatItNames() {
		ListView tools = find(R.id.lvTool);
		android.widget.TextView row = (android.widget.TextView) tools.getAdapter().getView(1, null, tools);
		assertTrue(android.graphics.Color.luminance(row.getCurrentTextColor()) < 0.3f);
		// Row 1 of the tool list is dark text and starts the power usage summary.
		tools.performItemClick(null, 1, 1);
		assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
	}

	@Test
	public void theSettingScreenMovesThePanelButton() {
		find(R.id.lyTabSettingBtn).performClick();
		assertEquals(View.VISIBLE, find(R.id.lyTabSetting).getVisibility());
		find(R.id.lySettingBtnPos).performClick();
		Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
		Activity screen = Robolectric.buildActivity(SettingActivity.class, settings).setup().visible().get();
		android.graphics.Rect shown = new android.graphics.Rect();
		assertTrue(screen.findViewById(R.id.lyPanelBtnPosSet).getGlobalVisibleRect(shown));
		screen.findViewById(R.id.lyPanelBtnPosSet).performClick();
		// Item 2 is chosen and the back key closes the screen. The stored position is then 2 and
		// the panel's y offset is above 0.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Books.settle();
		assertEquals(2, AppUtils.getPanelButtonPosition(screen));
		assertTrue(service.panelLayoutParams.y > 0);
	}

	@SuppressWarnings("unchecked")
	private static <T extends View> T find(int id) {
		View view = PanelService.panelLayout.findViewById(id);
		assertNotNull(view);
		return (T) view;
	}

	/** A tap in the middle of the grid cell that holds the item with the given index. */
	private static void tapCell(IconPanelLayout panel, int index) {
		// The grid has four columns below a 50 px band. For example, index 5 lands in column 1,
		// row 1, at x = 1.5 cellWidth and y = 50 + 1.5 cellHeight.
		int column = index % 4;
		int row = index / 4;
		tap(panel, column * panel.cellWidth + panel.cellWidth / 2, 50 + row * panel.cellHeight + panel.cellHeight / 2);
	}

	/**
	 * Down and up at the same point 40 ms apart, with no settle, so callers settle when they need
	 * to.
	 */
	private static void tap(View view, float x, float y) {
		long down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_UP, x, y, 0));
	}
}
