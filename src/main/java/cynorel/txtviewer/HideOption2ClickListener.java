/*
 * On click, hides the lyOption2 row in the shared panelLayout, then sends an empty message to
 * PanelService.messageHandler.
 */
package cynorel.txtviewer;

import android.view.View;
import android.widget.LinearLayout;

final class HideOption2ClickListener implements View.OnClickListener {
	final PanelService panel;

	HideOption2ClickListener(PanelService panel) {
	  this.panel = panel;
	}

	@Override
	public final void onClick(View view) {
	  LinearLayout option2 = (LinearLayout)PanelService.panelLayout.findViewById(R.id.lyOption2);
	  // GONE rather than INVISIBLE, so the row gives up its space in the layout.
	  option2.setVisibility(View.GONE);
	  PanelService.messageHandler.sendEmptyMessage(0);
	}
	}
