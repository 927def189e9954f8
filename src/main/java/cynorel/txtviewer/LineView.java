/*
 * Custom view that draws a two-pixel separator at lineY, black over white and inset 10 pixels from
 * each side. It can also draw a red line between the public start and end coordinates, which only
 * appears when endX is greater than startX, so leaving them all at 0 hides it.
 */
package cynorel.txtviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class LineView extends View
{
	private Context context = null;
	/**
	 * A negative value skips the separator.
	 */
	private int lineY = 50;
	private Paint blackPaint = null;
	private Paint whitePaint = null;
	private Paint redPaint = null;
	/** The red underline under a selected word: its ends and its width, in this view's pixels. */
	public int startX = 0;
	public int startY = 0;
	public int endX = 0;
	public int endY = 0;
	public int lineWidth = 3;
	
	public LineView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        this.blackPaint = new Paint() ;
        this.blackPaint.setColor(Color.BLACK) ;
        this.whitePaint = new Paint() ;
        this.whitePaint.setColor(Color.WHITE) ;
        this.redPaint = new Paint() ;
        this.redPaint.setColor(Color.RED) ;
    }
    
    @Override
    protected void onDraw(Canvas canvas)
    {
    	if ( this.lineY >= 0 )
    	{
			canvas.drawLine(10,lineY,this.getWidth()-10,lineY,blackPaint);
			canvas.drawLine(10,lineY+1,this.getWidth()-10,lineY+1,whitePaint);
    	}
    	if ( this.endX > this.startX )
    	{
    		// The stroke width is applied on each draw, so a new lineWidth shows at the next
    		// redraw.
    		this.redPaint.setStrokeWidth(this.lineWidth);
			canvas.drawLine(this.startX, this.startY, this.endX, this.endY, redPaint);
    	}
    	super.onDraw(canvas);
    }
}
