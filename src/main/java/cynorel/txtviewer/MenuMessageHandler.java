/*
 * Acts on a panel menu request that is encoded as boolean flags in the message's data Bundle. The
 * flags are tested in a fixed order and only the first one that is set acts.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;

final class MenuMessageHandler extends Handler {
    final PanelService panel;

    MenuMessageHandler(PanelService panel) {
      this.panel = panel;
    }

    @Override
    public final void handleMessage(Message message) {
      // Missing keys read as false, so an empty Bundle causes no action.
      boolean downloadMenu = message.getData().getBoolean("downloadmenu", false);
      boolean sendLog = message.getData().getBoolean("sendlog", false);
      boolean addApp = message.getData().getBoolean("addapp", false);
      boolean closePanel = message.getData().getBoolean("closepanel", false);
      boolean removeMode = message.getData().getBoolean("removemode", false);
      boolean selectMode = message.getData().getBoolean("selectmode", false);
      if(downloadMenu) {
        message.getData().getLong("appid", -1L);
      } else if(!sendLog) {
        if(addApp) {
          this.panel.restorePanelPosition();
        } else if(closePanel) {
          // With lockedPosition set, the panel slides left using its current layout params instead
          // of restoring its position.
          if(PanelService.lockedPosition) {
             PanelService.slideLeft(this.panel, this.panel.panelLayoutParams);
          } else {
             this.panel.restorePanelPosition();
          }
        } else if(removeMode) {
          PanelService.startAppRemoveMode(this.panel);
        } else if(selectMode) {
          PanelService.showSelectButtons(this.panel);
        }
      }

      super.handleMessage(message);
    }

    }
