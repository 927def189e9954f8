/*
 * Sends a click on its view to PanelService.runAction for this panel, with action code 1.
 */
package cynorel.txtviewer;

import android.view.View;

final class ActionOneClickListener implements View.OnClickListener {
  final PanelService panel;

  ActionOneClickListener(PanelService panel) {
    this.panel = panel;
  }

  @Override
  public final void onClick(View view) {
    PanelService.runAction(this.panel, 1);
  }
}
