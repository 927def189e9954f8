/*
 * Callback for a source that reports a new int value to its listener.
 */
package cynorel.txtviewer;

public abstract interface OnValueChangedListener
{
	public abstract void onValueChanged(int value);
}
