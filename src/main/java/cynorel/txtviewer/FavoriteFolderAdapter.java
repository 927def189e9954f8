/*
 * Backs a list of favorite folder paths held in the activity's favoriteFolders list. Each row
 * shows its path and wires two listeners: one opens the folder, and the other removes it from the
 * favorites database.
 */
package cynorel.txtviewer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class FavoriteFolderAdapter extends BaseAdapter {
	final MainActivity activity;
	private Context context;
	private LayoutInflater inflater;

	public FavoriteFolderAdapter(MainActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
		this.inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
	}

	@Override
	public final int getCount() {
		// The count follows the activity's list, so the adapter has to be refreshed after that
		// list changes.
		return this.activity.favoriteFolders.size();
	}

	@Override
	public final Object getItem(int i) {
		// Items are identified by position only; each row reads its path directly from the
		// activity list.
		return Integer.valueOf(i);
	}

	@Override
	public final long getItemId(int i) {
		return (long) i;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewGroup) {
		if (view == null) {
			view = this.inflater.inflate(R.layout.favoritefolderitem, null);
		}
		TextView textView = (TextView) view.findViewById(R.id.tvBottom);
		LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.lyMain);
		String str = (String) this.activity.favoriteFolders.get(i);
		textView.setText((String) this.activity.favoriteFolders.get(i));
		// -16777216 is opaque black as an ARGB int (0xFF000000).
		textView.setTextColor(-16777216);
		// Listeners are created anew each time a row is bound, so a recycled view gets the
		// position and path of the row it now shows.
		linearLayout.setOnClickListener(new FavoriteFolderClickListener(this, i));
		((LinearLayout) view.findViewById(R.id.lyRemove)).setOnClickListener(new FavoriteRemoveListener2(this, str));
		return view;
	}
}
