package cynorel.txtviewer.curl;

import android.graphics.Bitmap;

/** Supplies the page bitmaps. */
public interface PageProvider
{
	
  /**
   * Number of pages the provider can supply.
   */
  public int getPageCount();

  /**
   * @param width Bitmap width.
   * @param index Page index.
   */
  public Bitmap getPageBitmap(int width, int index);
}
