/*
 * Switches the curl view to two-page mode with small inset bounds when the reported width exceeds
 * the height, and to one-page mode with no bounds otherwise.
 */
package cynorel.txtviewer;

import cynorel.txtviewer.curl.SizeListener;

final class CurlFlipListener implements SizeListener {
	final MainActivity activity;

	CurlFlipListener(MainActivity instance) {
		this.activity = instance;
	}

	/* (non-Javadoc)
	 * @see cynorel.txtviewer.curl.SizeListener#onSizeChanged(int, int)
	 */
	@Override
	public final void onSizeChanged(int w, int h) {
		// Only a strictly wider size counts as landscape, so a square size such as 800×800 takes
		// the one-page branch.
		if (w > h) {
			activity.curlView.setPageMode(2);
			activity.curlView.setBounds(0.1f, 0.05f, 0.1f, 0.05f);
		} else {
			activity.curlView.setPageMode(1);
			activity.curlView.setBounds(0, 0, 0, 0);
		}
	}
}
