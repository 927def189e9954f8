/*
 * Refreshes the panel clock on each message and keeps the cycle going: while panelShowPending or
 * panelReady holds, it queues message 0 on clockHandler again after 500 ms.
 */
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
      PanelService.refreshClock(this.panel);
      if(panel.panelShowPending || PanelService.panelReady) {
        panel.clockHandler.sendEmptyMessageDelayed(0, 500L);
        // When the panel is already shown (not pending) and isBlocked reports true, an empty
        // message also goes to messageHandler on every tick.
        if(PanelService.isBlocked(this.panel, panel.getApplicationContext()) && !panel.panelShowPending) {
          PanelService.messageHandler.sendEmptyMessage(0);
        }
      }

      super.handleMessage(message);
    }
  }
