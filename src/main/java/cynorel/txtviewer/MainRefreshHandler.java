/*
 * Lays out the page view on any message. It picks one- or two-page mode, shows the chapter bar for
 * epub files, updates the layout, and closes the loading dialog where needed. It then either
 * restores the saved image page or drops cached image pages. Last, it animates the panel back,
 * warns about reduced quality, calls finishPageUpdate, and may start playback once.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cynorel.txtviewer.curl.CurlView;
import cynorel.txtviewer.db.BookmarkRecord;

final class MainRefreshHandler extends Handler {
		final MainActivity activity;

		MainRefreshHandler(MainActivity activity) {
		super();
		this.activity = activity;
	}

		@Override
		public final void handleMessage(Message m) {
            // Image files in landscape get two pages per view, each half of pdfHeight wide, with
            // flipping off. For example, a pdfHeight of 1200 gives a viewWidth of 600. All other
            // cases use one full-width page with flipping on.
            if (MainActivity.appUtils.isPortrait(activity.getApplicationContext()) == false && MainActivity.fileKind == FileKind.FILE_KIND_IMAGE) {
                activity.viewWidth = activity.pdfHeight/2;
                activity.curlView = (CurlView) activity.findViewById(R.id.txtPage);
                activity.curlView.setPageMode(2);
                activity.curlView.setFlipEnabled(false);
            } else {
                activity.viewWidth = activity.pdfHeight;
                activity.curlView = (CurlView) activity.findViewById(R.id.txtPage);
                activity.curlView.setPageMode(1);
                activity.curlView.setFlipEnabled(true);
            }

            RelativeLayout rlyChapter = (RelativeLayout) activity.findViewById(R.id.lyChapter);
            // chapterIndex must be a valid index into chapterTitles here. The chapter button gets
            // a fresh listener on every refresh.
            if (activity.isEpub == true) {
                rlyChapter.setVisibility(View.VISIBLE);

                TextView tvChapter = (TextView) activity.findViewById(R.id.tvChapter);
                String chapter = activity.getString(R.string.chapter);
                tvChapter.setText(chapter + " : " + activity.chapterTitles.get(activity.chapterIndex));

                LinearLayout rlyButtonChapter = (LinearLayout) activity.findViewById(R.id.lyButtonChapter);
                rlyButtonChapter.setOnClickListener(new ChapterDialogClickListener(this));
            } else {
                rlyChapter.setVisibility(View.GONE);
            }

            MainActivity.updateLayoutState(activity, true);

			// Text files close the loading dialog here. Image files close it in the restore branch
			// below.
			if ( MainActivity.fileKind == FileKind.FILE_KIND_TEXT ) {
				activity.loadingDialog.dismiss();
			}

            //	좌우반전 시점 보정
            if (MainActivity.fileKind == FileKind.FILE_KIND_IMAGE) {
                // Image files only ever have the offset set to true, and only in portrait with
                // reversal and curl adjustment both on. Otherwise the earlier value is left as it
                // was; only non-image files reset it to false.
                if (activity.appUtils.isPortrait(activity.getApplicationContext()) && activity.appUtils.isReversed(activity.getApplicationContext()) && activity.appUtils.isAdjustReverseCurling(activity.getApplicationContext())) {
                    activity.curlView.setOffsetFirstPage(true);
                }
            } else {
                activity.curlView.setOffsetFirstPage(false);
            }

			//	이미지만 있는 경우 전체 반호 찾아서 설정된 페이지로 가야 한다.
			if ( MainActivity.fileKind == FileKind.FILE_KIND_IMAGE && activity.fromZipEntries || activity.imageCenterDirtyX) {
				activity.loadingDialog.dismiss();
				
	            LinearLayout lyBottomMenuImage = (LinearLayout) activity.findViewById(R.id.lyBottomMenuImage);
	            lyBottomMenuImage.setVisibility(View.VISIBLE);

				LinearLayout lyBottomMenu1 = (LinearLayout) activity.findViewById(R.id.lyBottomMenu1);
				LinearLayout lyBottomMenu2 = (LinearLayout) activity.findViewById(R.id.lyBottomMenu2);
				lyBottomMenu1.setVisibility(View.GONE);
				lyBottomMenu2.setVisibility(View.GONE);
				
				String fullPath = activity.appUtils.getSelectedFolder(activity.getApplicationContext()) + "/" + activity.appUtils.getSelectedFile(activity.getApplicationContext());
				BookmarkRecord bookmark = activity.historyDb.findByPath(fullPath);
				// A negative id is treated as meaning there is no saved entry for this path.
				if ( bookmark.id >= 0 ) {
                    //	가로 모드에서 현재 페이지가 짝수이면 한페이지 줄여준다.
                    if (activity.appUtils.isPortrait(activity.getApplicationContext()) == false && MainActivity.fileKind == FileKind.FILE_KIND_IMAGE && bookmark.page % 2 == 0) {
                        bookmark.page--;
                        if (bookmark.page < 0) bookmark.page = 1;
                    }

                    activity.curlView.setPageIndex((int) bookmark.page);
					activity.currentPage = (int) bookmark.page;
					activity.curlView.refresh();
					activity.curlView.requestRender();
				} else {
					// With no saved entry, the view starts at page 0 in portrait and page 1 in
					// landscape.
					activity.curlView.setPageIndex(0);
					activity.currentPage = 0;
                    if (activity.appUtils.isPortrait(activity.getApplicationContext()) == false) {
                        activity.curlView.setPageIndex(1);
                        activity.currentPage = 1;
                    }
					activity.curlView.refresh();
					activity.curlView.requestRender();
				}
			} else if ( MainActivity.fileKind == FileKind.FILE_KIND_IMAGE ) {
                // Bitmaps are recycled to free their memory before the cache and the curl pages
                // are emptied, so pages are rebuilt on the next render.
                for (BitmapHolder bitmapHolder : activity.pageCache) {
                    if (bitmapHolder.bitmap != null) bitmapHolder.bitmap.recycle();
                }
                activity.pageCache.clear();

                activity.curlView.clearPages();
                activity.curlView.refresh();
                activity.curlView.requestRender();
            }

			// A panel left in the left position slides back to the center.
			if ( activity.panelPosition == PanelPosition.PANEL_POS_LEFT ) {
				activity.startAnimation(AnimationType.ANI_MOVE_LEFT_TO_CENTER);
			}

			// A quality setting below 1.0 brings a long toast explaining the reduced quality.
			if ( activity.appUtils.getQuility(activity.getApplicationContext()) < 1.0F ) {
				Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.quility_msg), Toast.LENGTH_LONG).show();
			}

            MainActivity.finishPageUpdate(activity);

			// The flag is cleared before posting, so the play toggle fires once per request, 100
			// ms later.
			if (activity.appUtils.isOpenNextFileFromPanel(activity.getApplicationContext())) {
				activity.appUtils.setOpenNextFileFromPanel(activity.getApplicationContext(), false);
				activity.playToggleHandler.sendEmptyMessageDelayed(0, 100);
			}
		}
	}
