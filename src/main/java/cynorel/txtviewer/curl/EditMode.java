/*
 * Single-method callback that receives the integer index of a changed mode.
 */
package cynorel.txtviewer.curl;

public interface EditMode {

  public void onModeChanged(int index);

}
