package cynorel.txtviewer;

import android.view.View;

/**
 * action click listener
 * 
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

	public final void onClick(View v)
	{
		// Every click, whichever view fired it, goes to performAction.
		activity.toggleMenu();
	}

}
