/*
 * On any message, stores PanelService.getExtraUrl's result for the application context in
 * searchText, then sends message 0 to clockHandler so the clock refresh starts.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;

final class CacheLoadHandler extends Handler {
    final PanelService panel;

    CacheLoadHandler(PanelService panel) {
      this.panel = panel;
    }

    @Override
    public final void handleMessage(Message message) {
      this.panel.searchText = PanelService.getExtraUrl(this.panel, this.panel.getApplicationContext());
      this.panel.clockHandler.sendEmptyMessage(0);
      super.handleMessage(message);
    }
  }
