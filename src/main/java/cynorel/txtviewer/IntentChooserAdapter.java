/*
 * List adapter that shows each AppEntry as a row with an icon and a label, inflating the
 * intent_chooser layout when no recycled view is passed in. It keeps its own reference to the
 * caller's list and reads rows through that reference, so later changes to the list appear on the
 * next getView.
 */
package cynorel.txtviewer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class IntentChooserAdapter extends ArrayAdapter<AppEntry> {
	private ArrayList<AppEntry> items;
	private Context context = null;

	public IntentChooserAdapter(Context context, int resource, List<AppEntry> list) {
		// The resource argument is ignored: the superclass always receives contextmenu, while the
		// rows themselves are built in getView.
		super(context, R.layout.contextmenu, list);
		this.context = context;

		// The list is not copied, and a List that is not an ArrayList makes this cast throw
		// ClassCastException.
		this.items = ((ArrayList)list);
	}

	@Override
	protected final void finalize()
		throws Throwable
	{
		// Finalization empties the list shared with the caller and the superclass, so its contents
		// are gone once the adapter is collected.
		this.context = null;
		if (this.items != null) {
			this.items.clear();
		}
		this.items = null;

		super.finalize();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater)this.context.getSystemService("layout_inflater");
			view = inflater.inflate(R.layout.intent_chooser, null);
		}

		// A null entry skips the update, so a recycled view keeps the icon and label of whatever
		// row it showed before.
		if ((this.items != null) && (this.items.get(position) != null)) {
			((ImageView)view.findViewById(R.id.activity_icon)).setImageDrawable(((AppEntry)this.items.get(position)).icon);
			((TextView)view.findViewById(R.id.main_text)).setText(((AppEntry)this.items.get(position)).label);
		}
		return view;
	}
}
