/*
 * Waits until the window has a usable frame, then builds the page layout and reopens the last
 * file. Each message reads the visible frame into activity.windowRect. While the restart flag is
 * set (up to 50 tries) or both tops are still zero (up to 10 tries), it re-posts itself after 50
 * ms, counting in readyRetries. Once ready, it clears the counter and the flag, sizes the
 * container, starts LayoutPollHandler and opens the saved file or sets up an empty page view. It
 * then calls onLayoutFinished and schedules a redraw 10 ms later.
 */
package cynorel.txtviewer;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cynorel.txtviewer.Folder.MyFileListView;
import cynorel.txtviewer.curl.CurlView;

// UI 가 정상화 될때까지 대기함
final class LayoutReadyHandler extends Handler{
	final MainActivity activity;

	LayoutReadyHandler(MainActivity activity){
		this.activity = activity;
	}

	public final void handleMessage(Message msg){
		// 화면 크기 설정 %%%%%%%%%%%%%%%%
		Window window = activity.getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(activity.windowRect);
		// The real top is kept before the full-screen branch zeroes windowRect.top, because the
		// readiness test needs it.
		int r_top = activity.windowRect.top;

		if(AppUtils.isFullScreen(activity.getApplicationContext())){
			activity.windowRect.top = 0;
		}else{
			LinearLayout lyIndicatorInfo = (LinearLayout)activity.findViewById(R.id.lyIndicatorInfo);
			lyIndicatorInfo.setVisibility(View.GONE);
		}

		// When both this content top and r_top are zero, the layout is treated as not yet placed
		// and the message is retried.
		int otherTop = window.findViewById(Window.ID_ANDROID_CONTENT).getTop();

		// At 50 ms a try, the restart case waits up to about 2.5 s; both cases share readyRetries,
		// so 50 restart tries also end the second case.
		if(MainActivity.appUtils.isRestart(activity.getApplicationContext()) && activity.readyRetries < 50){
			activity.readyRetries++;
			activity.layoutReadyHandler.sendEmptyMessageDelayed(1, 50);
		}else if(otherTop == 0 && r_top == 0 && activity.readyRetries < 10){
			activity.readyRetries++;
			activity.layoutReadyHandler.sendEmptyMessageDelayed(1, 50);
		}else{
			activity.readyRetries = 0;
			MainActivity.appUtils.setIsRestart(activity.getApplicationContext(), false);

			activity.layoutContainer = (MyLayout)activity.findViewById(R.id.lyContainer);
			activity.layoutContainer.initChildren(activity.windowRect.right, activity.windowRect.height());
			// A side pane that is open (the file list when no file is chosen) stays on screen.
			if(activity.panelPosition != PanelPosition.PANEL_POS_CENTER) activity.arrangeSidePanel();

			// 레이아웃 크기가 바뀌는지 주기적으로 확인함
			activity.layoutPollHandler = new LayoutPollHandler(this);
			activity.layoutPollHandler.sendEmptyMessageDelayed(0, 100);

			// 마지막으로 읽은 파일이 있다면 파일 목록의 포커스를 옮겨줌
			if(MainActivity.appUtils.getSelectedFile(activity.getApplicationContext()).length() > 0){
				int curIndex = activity.fileListView.getSelectedItemPosition();
				curIndex = activity.fileListView.indexOfPath(MainActivity.appUtils.getSelectedFile(activity.getApplicationContext()));

				// The list scrolls so that the entry for the saved path sits at the top.
				activity.fileListView.setSelectionFromTop(curIndex, 0);
			}

			if(MainActivity.appUtils.getSelectedFile(activity.getApplicationContext()).length() > 0){
				activity.fileListView.setFilter(MainActivity.appUtils.getSelectedFile(activity.getApplicationContext()));

				TextView tvText = (TextView)activity.findViewById(R.id.tvTitle);
				tvText.setText(MainActivity.appUtils.stripExtension(MainActivity.appUtils.getSelectedFile(activity.getApplicationContext())));

				// If the last open failed, a dialog lets the user retry through
				// OpenFailedOkListener or drop the file through OpenFailedCancelListener;
				// otherwise the file opens at once.
				if(MainActivity.appUtils.isFileOpenSuccess(activity.getApplicationContext()) == false){
					AlertDialog alertDialog = new AlertDialog.Builder(activity)
					.setIcon(R.drawable.alert_dialog_icon)
					.setTitle(R.string.alart)
					.setMessage(R.string.open_failed_file)
					.setPositiveButton(R.string.yes, new OpenFailedOkListener(LayoutReadyHandler.this))
					.setNegativeButton(R.string.no, new OpenFailedCancelListener(LayoutReadyHandler.this))
					.create();
					alertDialog.show();
				}else{
					activity.openCurrentFile();
				}
			}else{
				// With no saved file, the page view is still wired to the activity, the saved
				// zoom, a provider built with (byte) 0 and a page listener, so it can draw an
				// empty page.
				activity.curlView = (CurlView)activity.findViewById(R.id.txtPage);
				activity.curlView.activity = activity;
				activity.curlView.setZoom(MainActivity.appUtils.getImageZoom(activity.getApplicationContext()));
				activity.curlView.setPageProvider(new CurlPageProvider(activity, (byte) 0));
				activity.curlView.setPageListener(new PageTurnListener(activity));
			}

			MainActivity.onLayoutFinished(activity);

			// The redraw runs 10 ms later, after the layout work queued above.
			RedrawHandler redrawHandler = new RedrawHandler(this);
			redrawHandler.sendEmptyMessageDelayed(0, 10);
			super.handleMessage(msg);
		}
	}
}
