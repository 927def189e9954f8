/*
 * Single-method callback that is handed a new width and height as integers.
 */
package cynorel.txtviewer.curl;

public interface SizeListener {
  public void onSizeChanged(int w, int h);

}
