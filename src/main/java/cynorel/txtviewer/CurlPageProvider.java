/*
 * Supplies the page-curl view with its page count and page bitmaps. For images and PDFs the count
 * comes from imageFiles. For text it measures the hidden tvTempText view and stores linesPerPage,
 * pageHeight, pageCount and lineCount on MainActivity as side effects. Bitmaps come from
 * renderPage after activity.scale is set from the requested width, so a bitmap request changes the
 * scale that later count calculations read.
 */
package cynorel.txtviewer;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.widget.TextView;
import cynorel.txtviewer.curl.PageProvider;

/**
 *	curl page function
 * */
final class CurlPageProvider implements PageProvider {
	final MainActivity activity;
	
	private CurlPageProvider(final MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte parameter is not read; it only selects this constructor, which delegates to the
	 * private one.
	 */
	CurlPageProvider(final MainActivity activity, byte unused) {
		this(activity);
	}
	
	/** It determines the number of pages. A large fixed value is used when curl mode is off
	 * */
	@Override
	public final int getPageCount() {
		// A PDF's pages are listed in imageFiles like images.
		if (MainActivity.fileKind == FileKind.FILE_KIND_IMAGE || MainActivity.fileKind == FileKind.FILE_KIND_PDF)
		{
			// With image split set to 1, each image counts as two pages, so 12 images give 24
			// pages.
			if (AppUtils.getImageSplit(activity.getApplicationContext()) == 1)
			{
				/** make two page
				 * */
				return activity.imageFiles.size()*2;
			}
			else
			{
				return activity.imageFiles.size();
			}
		}
		else
		{
			int extraHeight = (int)(40*activity.lineScale*activity.scale);
			
			int bottomGap = (int)(27*activity.scale);
			
			final TextView tempText = (TextView) activity.findViewById(R.id.tvTempText);
			
		    int lineHeight = tempText.getLineHeight();
		    // Despite its name, lineCount holds the preview's pixel height, and it is divided by
		    // pageHeight further down.
		    int lineCount = tempText.getHeight();
		    
		    // Below API 21, when layoutCache exists, line height is measured from a two-line
		    // StaticLayout using the same 3 + lineGap spacing as the text view, and half of its
		    // height gives one line.
		    if (Build.VERSION.SDK_INT < 21) {
			    if (activity.layoutCache != null) { 
			    	int nfullLineCount = activity.viewHeight;
			    	
			    	TextPaint p = tempText.getPaint();
			    	float viewWidth;
			    	viewWidth = activity.viewWidth;
			    	// The layout width is the view width less a scrollbar allowance and both side
			    	// margins, so lines wrap as on screen.
			    	int textWidth = (int)(viewWidth - AppUtils.dpToPx(activity.getApplicationContext(), 6*activity.scale)); //decrease scrollbar width
				    textWidth -= AppUtils.getLeftMargin(activity.getApplicationContext());
				    textWidth -= AppUtils.getRightMargin(activity.getApplicationContext());
				    
				    StaticLayout layout2 = new StaticLayout("A\ud669\r\nA\ud669", p, textWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 3 + (int)AppUtils.getLineGap(activity.getApplicationContext()), false);
				    int tmpHeight = layout2.getHeight();
				    
				    lineHeight = tmpHeight/2;
			    }
		    }
		    int nLineCountOnPage = (activity.viewHeight - extraHeight - bottomGap - activity.bottomOffset) /lineHeight;
		    activity.linesPerPage = nLineCountOnPage;
		    float percent;
		    // Portrait uses 92% of the view height and landscape 85%: with viewHeight 1000,
		    // bottomGap 27, bottomOffset 0, lineHeight 40 and no dictionary, (920 + 27) / 40 gives
		    // 23 lines.
		    if (AppUtils.isPortrait(activity.getApplicationContext()))
		    	percent = 0.92f;
		    else
		    	percent = 0.85f;
		    
		    if (!AppUtils.isUseDictionary(activity.getApplicationContext())) {
		        nLineCountOnPage = (int)((activity.viewHeight * percent + bottomGap - activity.bottomOffset) / lineHeight);
		    }
		    else {
		        nLineCountOnPage = (int)((activity.viewHeight * percent - activity.bottomOffset) / lineHeight);
		    }
		    activity.linesPerPage = nLineCountOnPage;
		    
		    Log.d("devtest13", "nLineCountOnPage = " + activity.linesPerPage);
		    
		    activity.pageHeight = lineHeight*activity.linesPerPage;
		    // The pages the text fills, rounded up, plus the title page: a 2300 px preview with 920 px
		    // pages gives 3 + 1 = 4 pages.
		    activity.pageCount = (lineCount + activity.pageHeight - 1) / activity.pageHeight + 1;
		    activity.lineCount = tempText.getLineCount();
		    
		    if (MainActivity.curlMode)
			    return activity.pageCount;
		    else
		    	return 10000000;
		}
	}

	@Override
	public final Bitmap getPageBitmap(int width, int index) {
		// The width is mapped onto a 480 px base, so 960 gives scale 2.0, and the same field feeds
		// the height math in getPageCount.
		activity.scale = 1.0f*width/480.0f;
		
		return activity.renderPage(index);
	}
}
