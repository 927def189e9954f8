package cynorel.txtviewer.curl;

/** Callbacks used by CurlRenderer. */
public interface CurlCallback
{
  /** Called when the surface has been created. */
  public void onSurfaceReady();

  /** Called when frame rendering is started. */
  public void onFrameStart( );

  /** Called when viewport size has been changed. */
  public void onViewportChanged(int w, int h);
}
