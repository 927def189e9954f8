/*
 * A dialog whose ListView shows the items strings through a FontListAdapter built on
 * listviewdialogitem rows. ListDialogItemClickListener handles taps, and callers register an
 * IntValueCallback through setListener.
 */
package cynorel.txtviewer;

import android.app.Dialog;
import android.content.Context;
import android.widget.ListView;

import java.util.ArrayList;

public final class ListDialog extends Dialog {

    private ListView listView;
    private ArrayList<String> items;
    /**
     * Kept with items, but the constructor binds only items to the adapter.
     */
    ArrayList<String> titles;
    IntValueCallback listener;
    Context context ;

    public ListDialog(Context context, String title, final ArrayList<String> items, final ArrayList<String> titles) {
        super(context);
        this.context = context;
        // setContentView has to run before findViewById, because the ListView lookup searches this
        // content.
        this.setContentView(R.layout.list_view_dialog);
        this.listView = (ListView)this.findViewById(R.id.list_view_dialog);
        this.setTitle(title);
        this.items = items;
        this.titles = titles;
        // The adapter receives this dialog as well as the context and the item list.
        this.listView.setAdapter(new FontListAdapter(this, this.context, R.layout.listviewdialogitem, this.items));
        this.listView.setOnItemClickListener(new ListDialogItemClickListener(this));
    }

    /**
     * listener stays null until this is called, including for any taps before it.
     */
    public final void setListener(IntValueCallback listener) {
        this.listener = listener;
    }
}
