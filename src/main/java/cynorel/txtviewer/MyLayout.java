/*
 * A LinearLayout whose onLayout skips linear placement and puts each child at the x (index) and y
 * (offset) stored in its PositionLayoutParams, sized by that params' width and height.
 * initChildren must run first: it takes the first four children and gives each params sized to the
 * page. The other methods then move them as a horizontal strip in which the second and third share
 * one slot between the first and the fourth. scrollChildren and shiftChildren use params widths.
 * alignChildren and arrangeFromRight use measured widths, which are 0 before a layout pass.
 */
package cynorel.txtviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class MyLayout extends LinearLayout
{
	
	private int pageWidth = 480 ;
	private int pageHeight = 762 ;
	
	/**
	 * Children 0 to 3, set by initChildren; the positioning and width methods dereference them and
	 * throw NullPointerException until it has run.
	 */
	private View firstChild = null;
	private View thirdChild = null;
	private View secondChild = null;
	private View fourthChild = null ;
	
    public MyLayout(Context paramContext, AttributeSet paramAttributeSet)
  	{
  		super(paramContext, paramAttributeSet);
  	}

    public MyLayout(Context paramContext)
    {
      super(paramContext);
  	}
    
    /**
     * Puts the first child at x 0, the second and third at the first child's measured width, and
     * the fourth after the third; with measured widths of 480 each, that gives 0, 480, 480 and
     * 960.
     */
    public final void alignChildren()
    {
        PositionLayoutParams localPositionLayoutParams1 = (PositionLayoutParams)this.firstChild.getLayoutParams();
        PositionLayoutParams localPositionLayoutParams2 = (PositionLayoutParams)this.secondChild.getLayoutParams();
        PositionLayoutParams localPositionLayoutParams3 = (PositionLayoutParams)this.thirdChild.getLayoutParams();
        PositionLayoutParams localPositionLayoutParams4 = (PositionLayoutParams)this.fourthChild.getLayoutParams();
    	localPositionLayoutParams3.index = this.firstChild.getWidth();
    	localPositionLayoutParams2.index = this.firstChild.getWidth();
    	localPositionLayoutParams1.index = 0;
    	localPositionLayoutParams4.index = (this.firstChild.getWidth() + this.thirdChild.getWidth());
    	this.firstChild.setLayoutParams(localPositionLayoutParams1);
    	this.thirdChild.setLayoutParams(localPositionLayoutParams3);
  		this.fourthChild.setLayoutParams(localPositionLayoutParams4);
    }
    
    /**
     * Sets an absolute position: the first child goes to offSet and the rest follow by params
     * widths, so offSet 0 with 480-wide children gives 0, 480, 480 and 960.
     */
    public final void shiftChildren(int offSet)
    {
    	PositionLayoutParams localPositionLayoutParams1 = (PositionLayoutParams)this.firstChild.getLayoutParams();
    	PositionLayoutParams localPositionLayoutParams2 = (PositionLayoutParams)this.secondChild.getLayoutParams();
    	PositionLayoutParams localPositionLayoutParams3 = (PositionLayoutParams)this.thirdChild.getLayoutParams();
    	PositionLayoutParams localPositionLayoutParams4 = (PositionLayoutParams)this.fourthChild.getLayoutParams();
    	localPositionLayoutParams1.index = offSet;
    	localPositionLayoutParams2.index = (offSet + localPositionLayoutParams1.width);
    	localPositionLayoutParams3.index = (offSet + localPositionLayoutParams1.width);
    	localPositionLayoutParams4.index = (offSet + localPositionLayoutParams1.width + localPositionLayoutParams3.width);
    	this.firstChild.setLayoutParams(localPositionLayoutParams1);
    	this.secondChild.setLayoutParams(localPositionLayoutParams2);
    	this.thirdChild.setLayoutParams(localPositionLayoutParams3);
    	this.fourthChild.setLayoutParams(localPositionLayoutParams4);
    }
    
    /**
     * Needs at least four children, since getChildAt returns null past the end. Replaces each
     * child's params with new ones of the given size; the third constructor argument is -width, 0,
     * 0 and width, for example -480, 0, 0 and 480 for width 480.
     */
    public final void initChildren( int width , int height )
    {
    	this.pageWidth = width ;
    	this.pageHeight = height ;
    	
        this.firstChild = getChildAt(0);
    	this.secondChild = getChildAt(1);
    	this.thirdChild = getChildAt(2);
    	this.fourthChild = getChildAt(3);
    	
    	this.firstChild.getLayoutParams();
    	this.secondChild.getLayoutParams();
    	this.thirdChild.getLayoutParams();
    	this.fourthChild.getLayoutParams();
    	
    	PositionLayoutParams childParams1 = new PositionLayoutParams((int)(width*1.0F), this.pageHeight,(int)(width*1.0F)*-1,0);
    	PositionLayoutParams childParams2 = new PositionLayoutParams(width, this.pageHeight,0,0);
    	PositionLayoutParams childParams3 = new PositionLayoutParams(width, this.pageHeight,0,0);
    	PositionLayoutParams childParams4 = new PositionLayoutParams((int)(width*1.0F), this.pageHeight,width,0);
		this.firstChild.setLayoutParams(childParams1);
		this.secondChild.setLayoutParams(childParams2);
		this.thirdChild.setLayoutParams(childParams3);
		this.fourthChild.setLayoutParams(childParams4);
    }
    
    /**
     * Positions everything relative to the fourth child, using measured widths. With all widths at
     * 480, the fourth goes to 480 - 480 = 0, the third and second to -480 and the first to -960,
     * so the others sit to its left.
     */
    public final void arrangeFromRight()
    {
    	PositionLayoutParams localPositionLayoutParams1 = (PositionLayoutParams)this.firstChild.getLayoutParams();
    	PositionLayoutParams localPositionLayoutParams2 = (PositionLayoutParams)this.secondChild.getLayoutParams();
    	PositionLayoutParams localPositionLayoutParams3 = (PositionLayoutParams)this.thirdChild.getLayoutParams();
    	PositionLayoutParams localPositionLayoutParams4 = (PositionLayoutParams)this.fourthChild.getLayoutParams();
    	localPositionLayoutParams4.index = (this.thirdChild.getWidth() - this.fourthChild.getWidth());
    	localPositionLayoutParams3.index = (localPositionLayoutParams4.index + this.thirdChild.getWidth() * -1);
    	localPositionLayoutParams2.index = (localPositionLayoutParams4.index + this.secondChild.getWidth() * -1);
    	localPositionLayoutParams1.index = (localPositionLayoutParams4.index + (this.thirdChild.getWidth() + this.firstChild.getWidth()) * -1);
    	this.firstChild.setLayoutParams(localPositionLayoutParams1);
    	this.thirdChild.setLayoutParams(localPositionLayoutParams3);
   		this.fourthChild.setLayoutParams(localPositionLayoutParams4);
    }
    
    /**
     * Moves the strip from where it is: offSet is added to the first child's x and the others are
     * rebuilt from that, so repeated calls accumulate. After initChildren(480, h),
     * scrollChildren(-100) gives -580, -100, -100 and 380.
     */
    public final void scrollChildren(int offSet)
    {
    	PositionLayoutParams localPositionLayoutParams1 = (PositionLayoutParams)this.firstChild.getLayoutParams();
    	PositionLayoutParams localPositionLayoutParams2 = (PositionLayoutParams)this.secondChild.getLayoutParams();
    	PositionLayoutParams localPositionLayoutParams3 = (PositionLayoutParams)this.thirdChild.getLayoutParams();
    	PositionLayoutParams localPositionLayoutParams4 = (PositionLayoutParams)this.fourthChild.getLayoutParams();
    	localPositionLayoutParams1.index += offSet;
    	localPositionLayoutParams2.index = (localPositionLayoutParams1.index + localPositionLayoutParams1.width);
    	localPositionLayoutParams3.index = (localPositionLayoutParams1.index + localPositionLayoutParams1.width);
    	localPositionLayoutParams4.index = (localPositionLayoutParams1.index + localPositionLayoutParams1.width + localPositionLayoutParams3.width);
    	this.firstChild.setLayoutParams(localPositionLayoutParams1);
    	this.secondChild.setLayoutParams(localPositionLayoutParams2);
    	this.thirdChild.setLayoutParams(localPositionLayoutParams3);
   		this.fourthChild.setLayoutParams(localPositionLayoutParams4);
    }
    
    /**
     * Returns the width in the first child's params, not its measured width.
     */
    public final int getFirstWidth()
    {
    	PositionLayoutParams firstChildLyParams = (PositionLayoutParams)this.firstChild.getLayoutParams();
    	return firstChildLyParams.width;
    }
    
    /**
     * Changes only the second child's y; the other children keep theirs.
     */
    public final void setSecondChildY(int offset)
    {
    	PositionLayoutParams localPositionLayoutParams2 = (PositionLayoutParams)this.secondChild.getLayoutParams();
    	localPositionLayoutParams2.offset = offset;
    	this.secondChild.setLayoutParams(localPositionLayoutParams2);
    }
    
    public final int getFourthWidth()
    {
    	PositionLayoutParams localPositionLayoutParams4 = (PositionLayoutParams)this.fourthChild.getLayoutParams();
    	return localPositionLayoutParams4.width;
    }
    
    public final int getPageHeight()
    {
    	return pageHeight;
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
		return super.onInterceptTouchEvent(ev);
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
    	// Every child, not only the first four, must carry PositionLayoutParams, or the cast
    	// throws ClassCastException. The l, t, r and b bounds are not used, so positions are
    	// relative to this view, and children placed outside it are clipped.
    	int count = getChildCount();
    	for ( int i = 0 ; i < count ; i++)
    	{
    		View localView = getChildAt(i);
    		PositionLayoutParams localPositionLayoutParams = (PositionLayoutParams)localView.getLayoutParams();
    		localView.layout(localPositionLayoutParams.index, localPositionLayoutParams.offset, localPositionLayoutParams.index + localPositionLayoutParams.width, localPositionLayoutParams.offset + localPositionLayoutParams.height);
    	}
    }
}
