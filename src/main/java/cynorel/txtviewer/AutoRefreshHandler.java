package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;

final class AutoRefreshHandler extends Handler {
    final PanelService panel;

    AutoRefreshHandler(PanelService panel) {
      this.panel = panel;
    }

    @Override
    public final void handleMessage(Message message) {
      PanelService.refreshStatus(this.panel);
      // Polls every 500 ms while either flag is set; messageHandler is notified only when polling
      // is forced rather than automatic.
      if(panel.autoRefresh || PanelService.forceRefresh) {
        panel.refreshHandler.sendEmptyMessageDelayed(0, 500L);
        if(PanelService.isAutoRefreshNeeded(this.panel, panel.getApplicationContext()) && !panel.autoRefresh) {
          PanelService.messageHandler.sendEmptyMessage(0);
        }
      }

      super.handleMessage(message);
    }
  }
