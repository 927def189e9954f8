/*
 * Backs the bookcase list from the activity's bookcases. Each shelf row shows its name, a help
 * panel when the shelf has no books, and one inflated item per book. Every book item gets tap and
 * long-press listeners carrying the shelf and book indices, and the shelf name gets a long-press
 * listener that opens the edit dialog.
 */
package cynorel.txtviewer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cynorel.txtviewer.db.Book;
import cynorel.txtviewer.db.Bookcase;

import java.util.ArrayList;

public final class ShelfAdapter extends BaseAdapter {
	final MainActivity activity;
	private Context context;
	private LayoutInflater inflater;

	public ShelfAdapter(MainActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
		this.inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
	}

	@Override
	public final int getCount() {
		return this.activity.bookcases.size();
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
	public final View getView(int i, View view, ViewGroup viewGroup) {
		View inflate = view == null ? this.inflater.inflate(R.layout.shelf, null) : view;
		((TextView) inflate.findViewById(R.id.tvShelfName)).setText(((Bookcase) this.activity.bookcases.get(i)).name);
		String str = ((Bookcase) this.activity.bookcases.get(i)).name;
		((LinearLayout) inflate.findViewById(R.id.lyShelfName)).setOnLongClickListener(new ShelfNameLongClickListener(this, str));
		LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.lyBookcase);
		// A recycled row still holds book items from its earlier shelf, so they are removed before
		// this shelf's books are added.
		linearLayout.removeAllViews();
		ArrayList<Book> arrayList = ((Bookcase) this.activity.bookcases.get(i)).books;
		LinearLayout linearLayout2 = (LinearLayout) inflate.findViewById(R.id.lyHelp);
		// The help panel is set visible or gone on every bind, since a recycled row may still show
		// it from an empty shelf.
		if (arrayList.size() == 0) {
			linearLayout2.setVisibility(LinearLayout.VISIBLE);
		} else {
			linearLayout2.setVisibility(LinearLayout.GONE);
		}
		for (int i2 = 0; i2 < arrayList.size(); i2++) {
			// Book items are inflated fresh for each bind rather than reused.
			View inflate2 = this.inflater.inflate(R.layout.bookitem, null);
			TextView textView = (TextView) inflate2.findViewById(R.id.tvSubject);
			String str2 = arrayList.get(i2).fileName;
			// An image book is labelled with AppUtils.getParentDirName of its directory instead of
			// its file name.
			if (MainActivity.appUtils.isImageFile(this.activity.getApplicationContext(), str2)) {
				str2 = AppUtils.getParentDirName(arrayList.get(i2).directory);
			}
			textView.setText(str2);
			LinearLayout linearLayout3 = (LinearLayout) inflate2.findViewById(R.id.lyBookItem);
			// The listeners keep indices, not the Book, so they look the book up in
			// activity.bookcases when pressed.
			linearLayout3.setOnClickListener(new BookClickListener(this, i, i2));
			linearLayout3.setOnLongClickListener(new BookLongClickListener(this, i, i2));
			linearLayout.addView(inflate2);
		}
		return inflate;
	}
}
