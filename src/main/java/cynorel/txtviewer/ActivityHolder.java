/*
 * Holds a MainActivity reference and a mutable label; construction is private.
 */
package cynorel.txtviewer;

final class ActivityHolder {
	final MainActivity activity;
    private ActivityHolder(MainActivity instance) {
		this.activity = instance;
	}
    public String label;
}
