/*
 * Binds the search results in the activity's foundFiles to list rows built from the historyitem
 * layout. Each row shows the file's name on top and its parent folder below. Tapping a row hands
 * its position to HistoryItemClickListener, which opens that file.
 */
package cynorel.txtviewer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class HistoryAdapter extends BaseAdapter {
    final MainActivity activity;
    private Context context;
    private LayoutInflater inflater;

    public HistoryAdapter(MainActivity activity2, Context context2) {
        this.activity = activity2;
        this.context = context2;
        this.inflater = (LayoutInflater) activity2.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {
        // The count follows foundFiles as it is at the moment, so the list has to be notified
        // after a search changes it.
        return this.activity.foundFiles.size();
    }

    @Override
    public final Object getItem(int i) {
        return Integer.valueOf(i);
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final View getView(final int i, View view, ViewGroup viewGroup) {
        View view2;
        TextView textView;
        TextView textView2;
        LinearLayout linearLayout;
        // Rows are reused, so every field and listener is set again on each bind.
        if (view == null) {
            view2 = this.inflater.inflate(R.layout.historyitem, null);
        } else {
            view2 = view;
        }
        textView = (TextView) view2.findViewById(R.id.tvTop);
        textView2 = (TextView) view2.findViewById(R.id.tvBottom);
        linearLayout = (LinearLayout) view2.findViewById(R.id.lyMain);
        textView2.setText(AppUtils.getParentPath((String) this.activity.foundFiles.get(i)));
        textView.setText(AppUtils.getFileName((String) this.activity.foundFiles.get(i)));
        // The listener keeps the position given at bind time.
        linearLayout.setOnClickListener(new HistoryItemClickListener(this, i));
        ((ImageView) view2.findViewById(R.id.ivRemove)).setVisibility(android.view.View.GONE);
        return view2;
    }
}
