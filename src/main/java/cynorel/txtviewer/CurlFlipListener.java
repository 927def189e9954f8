package cynorel.txtviewer;

import cynorel.txtviewer.curl.SizeListener;

final class CurlFlipListener implements SizeListener {
	final MainActivity activity;

	private CurlFlipListener(MainActivity instance) {
		this.activity = instance;
	}

	/* (non-Javadoc)
	 * @see cynorel.txtviewer.curl.SizeListener#onSizeChanged(int, int)
	 */
	@Override
	public final void onSizeChanged(int w, int h) {
		// Wider than tall uses curl type 2 with 10% and 5% margins; square or portrait uses type 1
		// with no margins.
		if (w > h) {
			activity.pageView.setCurlType(2);
			activity.pageView.setPageMargins(0.1f, 0.05f, 0.1f, 0.05f);
		} else {
			activity.pageView.setCurlType(1);
			activity.pageView.setPageMargins(0, 0, 0, 0);
		}
	}
}
