package cynorel.txtviewer.curl;

/**
 * Told the new index whenever the current index changes.
 */
public interface IndexListener {

  public void onIndexChanged(int index);

}
