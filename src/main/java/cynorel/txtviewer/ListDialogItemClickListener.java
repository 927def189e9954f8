/*
 * Forwards the index of a tapped list row to the owning ListDialog's listener, after logging it
 * under the ListViewDialog tag; the row view and the id are ignored.
 */
package cynorel.txtviewer;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

final class ListDialogItemClickListener implements AdapterView.OnItemClickListener
{
	final ListDialog owner;
	
	ListDialogItemClickListener(ListDialog pourowner)
	{
		super();
		owner = pourowner;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,int index, long id) 
	{
		 	 
		Log.d("ListViewDialog", "list index = [ " + index + " ] " );
		owner.listener.accept(index);
	}
}
