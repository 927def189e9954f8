/*
 * Moves the sbPage SeekBar to panel.startPosition and shows the current image file's name in
 * tvTitle, without its extension.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;
import android.widget.SeekBar;
import android.widget.TextView;

final class PageProgressHandler extends Handler {
    final PanelService panel;

    PageProgressHandler(PanelService panel) {
      this.panel = panel;
    }

    @Override
    public final void handleMessage(Message message) {
      SeekBar pageBar = (SeekBar)PanelService.panelLayout.findViewById(R.id.sbPage);
      pageBar.setProgress(panel.startPosition);
      TextView titleView = (TextView)PanelService.panelLayout.findViewById(R.id.tvTitle);
      String title = "";
      // An empty imageFiles list leaves the title blank.
      if(panel.imageFiles.size() > 0) {
        // When getImageSplit returns 1, the page index is halved to find the file; for example,
        // startPosition 5 maps to imageFiles index 2.
        if(AppUtils.getImageSplit(panel.getApplicationContext()) == 1) {
          title = AppUtils.getFileName((String) panel.imageFiles.get(panel.startPosition / 2));
        } else {
          title = AppUtils.getFileName((String) panel.imageFiles.get(panel.startPosition));
        }
      }

      titleView.setText(AppUtils.stripExtension(title));
      super.handleMessage(message);
    }
  }
