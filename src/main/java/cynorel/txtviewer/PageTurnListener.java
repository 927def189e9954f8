/*
 * Reacts to a page turn from the curl view by loading the content for the new page. For text it
 * picks a character range, either from stored page info or from tvTempText's line layout. It then
 * triggers the page-changed refresh and restarts speech or auto-scroll if active. Image and PDF
 * files instead clamp and store currentPage and reload.
 */
package cynorel.txtviewer;

import android.widget.SeekBar;
import android.widget.TextView;

import cynorel.txtviewer.curl.EditMode;

final class PageTurnListener implements EditMode {

	final MainActivity activity;

	PageTurnListener(MainActivity owner) {
		activity = owner;
	}

	@Override
	public final void onModeChanged(int pageIndex) {
		// Page state is reset and the turn sound played before any branch, for every file kind.
		activity.resetPageState();
		activity.playTurnSound();

		if (MainActivity.fileKind == FileKind.FILE_KIND_TEXT) {
			activity.pageCache.clear();
			// Without layout paging the range comes from stored PageInfo, falling back to
			// currentPosition when the page has none or a negative start.
			if (MainActivity.layoutPaging == false) {
				PageInfo pi = activity.getPageInfo(pageIndex);
				int reload = MainActivity.currentPosition;
				if (pi != null && pi.start >= 0) reload = pi.start;
				if (reload >= 0) {
					// The end is start + 100, clamped to the last character index. For example,
					// with text length 80 and start 0, ndPos becomes 79.
					int ndPos = reload + 100;
					if (ndPos >= MainActivity.text.length() - 1) ndPos = MainActivity.text.length() - 1;
					if (ndPos < 0) ndPos = 0;
					activity.loadPage(activity.getApplicationContext(), 0, reload, ndPos, true);
				}
			}
			else {
				if (pageIndex > 0) {
					TextView tvView = (TextView)activity.findViewById(R.id.tvTempText);
					int reload = tvView.getLayout().getLineStart((pageIndex - 1) * activity.linesPerPage);
					int ndPos = tvView.getLayout().getLineEnd((pageIndex - 1) * activity.linesPerPage);
					String tmpStr =  tvView.getText().subSequence(reload, ndPos).toString();
					int line = 1;
					// The range grows line by line while it holds under 50 characters and lines
					// remain, so short or blank lines still give a useful chunk.
					while(tmpStr.length() < 50 && activity.lineCount > (pageIndex - 1) * activity.linesPerPage + line) {
						ndPos = tvView.getLayout().getLineEnd(((pageIndex - 1) * activity.linesPerPage) + line);
						tmpStr = tvView.getText().subSequence(reload, ndPos).toString();
						line++;
					}
					activity.loadPage(activity.getApplicationContext(), pageIndex, reload, ndPos, true);
				}
			}
			// The page-changed message is delayed 50 ms so it runs after this loadPage call.
			activity.pageChangedHandler.sendEmptyMessageDelayed(0, 50);

			// Speech queued for the old page is removed before the new page's text, from pi.start
			// to pi.end, is spoken.
			if (MainActivity.ttsPlaying) {
				if (MainActivity.ttsSpeakHandler != null) MainActivity.ttsSpeakHandler.removeMessages(0);
				PageInfo pi = activity.getPageInfo(pageIndex);
				if (pi != null) activity.speak(MainActivity.text.substring(pi.start, pi.end));
			}
			if (activity.isAutoScrolling()) activity.autoScrollHandler.sendEmptyMessage(0);
		}
		else if (MainActivity.fileKind == FileKind.FILE_KIND_IMAGE) {
			activity.currentPage = pageIndex;
			activity.prepareImagePage();
			// With image split set to 1 each image gives two pages, so the last page is size*2-1.
			// The file index is currentPage/2, e.g. page 5 maps to image 2.
			if (MainActivity.appUtils.getImageSplit(activity.getApplicationContext()) == 1) {
				if (activity.currentPage >= activity.imageFiles.size() * 2) activity.currentPage = activity.imageFiles.size() * 2 - 1;
			}
			else {
				if (activity.currentPage >= activity.imageFiles.size()) activity.currentPage = activity.imageFiles.size() - 1;
			}
			if (activity.currentPage < 0) activity.currentPage = 0;

			if (MainActivity.appUtils.getImageSplit(activity.getApplicationContext()) == 1) {
				// Unless keepCurrentFile is set, the selected file follows the page. Otherwise the
				// stored selection is written back unchanged.
				if (activity.keepCurrentFile == false && activity.imageFiles.size() > 0) MainActivity.appUtils.setSelectedFile(activity.getApplicationContext(), MainActivity.appUtils.getFileName(activity.imageFiles.get(activity.currentPage / 2)));
				else MainActivity.appUtils.setSelectedFile(activity.getApplicationContext(), MainActivity.appUtils.getSelectedFile(activity.getApplicationContext()));
			}
			else {
				if (activity.keepCurrentFile == false && activity.imageFiles.size() > 0) MainActivity.appUtils.setSelectedFile(activity.getApplicationContext(), MainActivity.appUtils.getFileName(activity.imageFiles.get(activity.currentPage)));
				else MainActivity.appUtils.setSelectedFile(activity.getApplicationContext(), MainActivity.appUtils.getSelectedFile(activity.getApplicationContext()));
			}
			activity.loadPage(activity.getApplicationContext(), 0, 0, 0, true);
		}
		else if (MainActivity.fileKind == FileKind.FILE_KIND_PDF) {
			// PDF pages clamp only at 0 here, and the page seek bar is moved to match before
			// reloading.
			activity.currentPage = pageIndex;
			if (activity.currentPage < 0) activity.currentPage = 0;
			((SeekBar)activity.findViewById(R.id.sbPage)).setProgress(activity.currentPage);
			activity.loadPage(activity.getApplicationContext(), 0, 0, 0, true);
		}
	}
};
