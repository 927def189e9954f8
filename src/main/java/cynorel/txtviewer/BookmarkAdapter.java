/*
 * Binds the static MainActivity.bookmarks list to rows built from the historyitem layout, with the
 * bookmarked path on top and its date below. Each row gets two listeners keyed by its position: a
 * tap on the main area opens the bookmark through BookmarkItemClickListener, and a tap on the
 * remove area asks for confirmation through BookmarkRemoveListener.
 */
package cynorel.txtviewer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class BookmarkAdapter extends BaseAdapter {

    final MainActivity activity;
    private Context context;
    private LayoutInflater inflater;

    public BookmarkAdapter(MainActivity activity2, Context context2) {
        this.activity = activity2;
        this.context = context2;
        this.inflater = (LayoutInflater) activity2.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {
        return MainActivity.bookmarks.size();
    }

    @Override
    public final Object getItem(int i) {
        // The position itself is the item; the listeners read the bookmark from
        // MainActivity.bookmarks by that position.
        return Integer.valueOf(i);
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        View view2;
        TextView textView;
        TextView textView2;
        LinearLayout linearLayout;
        LinearLayout linearLayout2;
        // A reused row still carries the listeners of its earlier position, so both are replaced
        // on every bind.
        if (view == null) {
            view2 = this.inflater.inflate(R.layout.historyitem, null);
        } else {
            view2 = view;
        }
        textView = (TextView) view2.findViewById(R.id.tvTop);
        textView2 = (TextView) view2.findViewById(R.id.tvBottom);
        linearLayout = (LinearLayout) view2.findViewById(R.id.lyMain);
        textView.setText(MainActivity.bookmarks.get(i).filePath);
        // A long path is cut at its start, so the file's name shows.
        textView.setEllipsize(android.text.TextUtils.TruncateAt.START);
        textView2.setText(MainActivity.bookmarks.get(i).date);
        // Positions are fixed when the row binds; after a removal, notifyDataSetChanged rebinds
        // the rows so their positions match the list again.
        linearLayout.setOnClickListener(new BookmarkItemClickListener(this, i));
        linearLayout2 = (LinearLayout) view2.findViewById(R.id.lyRemove);
        linearLayout2.setOnClickListener(new BookmarkRemoveListener(this, i));
        return view2;
    }
}
