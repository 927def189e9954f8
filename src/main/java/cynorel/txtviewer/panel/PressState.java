package cynorel.txtviewer.panel;

/**
 * Holds a cell index and cell x/y for an IconPanelLayout, each starting at -1.
 */
final class PressState {
		final IconPanelLayout panel;
		
		PressState(IconPanelLayout panel) {
			this.panel = panel;
			cellX = -1;
			cellY = -1;
			cellIndex = -1;
		}
		public int cellIndex;
		public int cellX;
		public int cellY;
	}
