/*
 * Forwards every click on the view it is attached to into the activity's toggleMenu, and keeps no
 * state of its own.
 */
package cynorel.txtviewer;

import android.view.View;

/**
 * action click listener
 *    클래스명    :  MainActivity의 클릭 리스너 1
 */
final class ActionClickListener implements View.OnClickListener
{

	final MainActivity activity;

	ActionClickListener(
		MainActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		activity.toggleMenu();
	}

}
