package cynorel.txtviewer;

import android.view.View;
import android.widget.AdapterView;

/**
 * Runs the tool of the tapped row: the row position is the action number of runAction.
 */
final class ToolItemClickListener implements AdapterView.OnItemClickListener {
	final PanelService service;

	ToolItemClickListener(PanelService service) {
		this.service = service;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PanelService.runAction(service, position);
	}
}
