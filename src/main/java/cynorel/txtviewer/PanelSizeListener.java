/*
 * On click, copies the panel background layout's current pixel width and height into the static
 * backgroundWidth and screenHeight fields; both read 0 before the layout has been laid out.
 */
package cynorel.txtviewer;

import android.view.View;
import android.widget.LinearLayout;

final class PanelSizeListener implements View.OnClickListener {
	final PanelService service;

	PanelSizeListener(PanelService svrc) {
		service = svrc;
	}

	public final void onClick(View view) {
		LinearLayout linearLayout = (LinearLayout) PanelService.panelLayout
				.findViewById(R.id.lyPanelBackground);

		PanelService.backgroundWidth = (int) linearLayout.getWidth();
		PanelService.screenHeight = (int) linearLayout.getHeight();
	}
}
