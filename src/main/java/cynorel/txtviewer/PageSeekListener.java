/*
 * Drives the page seek bar. While the bar moves, the progress is stored as
 * MainActivity.seekProgress and activity.currentPage, and the title shows a preview: the
 * percentage through the text, or the image's file name. When the touch ends, the title is
 * restored and the chosen place is loaded. Text repaints from seekProgress, while images and PDFs
 * move curlView to currentPage. tracking is true only between the start and stop of a drag, so
 * text percentages appear only then.
 */
package cynorel.txtviewer;

import android.widget.SeekBar;
import android.widget.TextView;

final class PageSeekListener implements SeekBar.OnSeekBarChangeListener{
	final MainActivity activity;
	boolean tracking;

	PageSeekListener(MainActivity activity){
		this.activity = activity;
		tracking = false;
	}

	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser){
		// 이미지 일 경우 최소 단위는 페이지 단위
		if(MainActivity.fileKind == FileKind.FILE_KIND_IMAGE && !MainActivity.appUtils.isPortrait(activity.getApplicationContext())){
			// For images in landscape, an even progress moves to the next odd one, so 4 becomes 5;
			// at the top end, max 4 turns 4 into 5 and then back to 4.
			if(progress % 2 == 0){
				progress++;
				if(progress > seekBar.getMax()){
					progress = seekBar.getMax();
				}
			}
		}
		MainActivity.seekProgress = progress;
		activity.currentPage = progress;

		if(MainActivity.fileKind == FileKind.FILE_KIND_TEXT){
			if(tracking){
				TextView tvText = (TextView)activity.findViewById(R.id.tvTitle);
				// A progress of 250 with a max of 1000 shows "25.00%".
				tvText.setText(String.format("%.2f", progress * 1.0f / seekBar.getMax() * 100) + "%");
			}
		}else if(MainActivity.fileKind == FileKind.FILE_KIND_IMAGE){
			TextView tvText = (TextView)activity.findViewById(R.id.tvTitle);
			String curTitle = "";

			// When the split setting is 1, there are two progress steps per image file, so the
			// file index is progress / 2: progress 5 gives file 2.
			if(MainActivity.appUtils.getImageSplit(activity.getApplicationContext()) == 1){
				curTitle = MainActivity.appUtils.getFileName(activity.imageFiles.get(progress / 2));
			}else{
				curTitle = MainActivity.appUtils.getFileName(activity.imageFiles.get(progress));
			}

			tvText.setText(MainActivity.appUtils.stripExtension(curTitle));
		}
	}

	public final void onStartTrackingTouch(SeekBar seekBar){
		tracking = true;
	}

	public final void onStopTrackingTouch(SeekBar seekBar){

		if(MainActivity.fileKind == FileKind.FILE_KIND_TEXT){
			TextView tvText = (TextView)activity.findViewById(R.id.tvTitle);
			tvText.setText(MainActivity.appUtils.stripExtension(MainActivity.appUtils.getSelectedFile(activity.getApplicationContext())));

			tracking = false;

			// The text position is refreshed before the page is repainted.
			MainActivity.refreshTextPosition(activity);

			// repaint page
			if(MainActivity.seekProgress >= 0){
				// The repaint range is seekProgress to seekProgress + 100, clamped to the last
				// index of the text. A 50-character text at progress 10 ends at 49, and an empty
				// text gives -1, which is raised to 0.
				int repaintEnd = MainActivity.seekProgress + 100;
				if(repaintEnd >= MainActivity.text.length() - 1){
					repaintEnd = MainActivity.text.length() - 1;
				}
				if(repaintEnd < 0){
					repaintEnd = 0;
				}
				activity.loadPage(activity.getApplicationContext(), 0, MainActivity.seekProgress, repaintEnd, true);
			}
		}else if(MainActivity.fileKind == FileKind.FILE_KIND_IMAGE){
			TextView tvText = (TextView)activity.findViewById(R.id.tvTitle);
			String curTitle = "";
			if(MainActivity.appUtils.getImageSplit(activity.getApplicationContext()) == 1){
				curTitle = MainActivity.appUtils.getFileName(activity.imageFiles.get(activity.currentPage / 2));
				// The selected file is saved only when no image load or page work is in progress.
				// The title is updated either way.
				// With keepCurrentFile set (a zip's pictures), the zip stays the selected file.
				if(activity.isImageLoading == false && activity.isPageBusy == false && activity.keepCurrentFile == false){
					if(MainActivity.fileKind == FileKind.FILE_KIND_IMAGE){
						MainActivity.appUtils.setSelectedFile(activity.getApplicationContext(), MainActivity.appUtils.getFileName(activity.imageFiles.get(activity.currentPage / 2)));
					}
				}
			}else{
				curTitle = MainActivity.appUtils.getFileName(activity.imageFiles.get(activity.currentPage));

				if(activity.isImageLoading == false && activity.isPageBusy == false && activity.keepCurrentFile == false){
					if(MainActivity.fileKind == FileKind.FILE_KIND_IMAGE){
						MainActivity.appUtils.setSelectedFile(activity.getApplicationContext(), MainActivity.appUtils.getFileName(activity.imageFiles.get(activity.currentPage)));
					}
				}
			}

			tvText.setText(MainActivity.appUtils.stripExtension(curTitle));

			// The page view jumps to the chosen page before it is loaded.
			activity.curlView.setPageIndex(activity.currentPage);
			activity.loadPage(activity.getApplicationContext(), 0, 0, 0, true);
		}else if(MainActivity.fileKind == FileKind.FILE_KIND_PDF){
			activity.curlView.setPageIndex(activity.currentPage);
			activity.loadPage(activity.getApplicationContext(), 0, 0, 0, true);
		}
	}
}
