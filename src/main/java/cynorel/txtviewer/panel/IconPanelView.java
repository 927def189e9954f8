/*
 * Plain View added as the bottom child of IconPanelLayout; its draw only calls View's own drawing,
 * and it keeps the context passed to its constructor.
 */
package cynorel.txtviewer.panel;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * Bottom view of the icon panel.
 */
public class IconPanelView extends View {
	int defaultHeight = 300;
	
	private Context appContext = null;
	
	public IconPanelView(Context context, AttributeSet attrs) {
		super(context, attrs);	

		this.appContext = context;
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
	}
	
}
