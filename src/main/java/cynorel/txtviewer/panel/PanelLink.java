package cynorel.txtviewer.panel;

/**
 * A web shortcut of the panel's web tab; a click on its row opens url in a browser.
 */
public final class PanelLink {
	public String url = "";

	/** The row's text in the list. */
	@Override
	public String toString() {
		return url;
	}
}
