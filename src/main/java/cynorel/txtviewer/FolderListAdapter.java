/*
 * Backs the Drive file browser list from the activity's currentList of Drive entries, with two
 * fixed rows on top: "." and "..". Each row hides the favorite, reading and remove controls. It
 * shows a folder icon for folders or an icon chosen by file-name ending for files, plus a
 * downloaded mark when a local copy is found.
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

import cynorel.txtviewer.db.Drive;

import java.io.File;

public final class FolderListAdapter extends BaseAdapter {
	final MainActivity activity;
	private Context context;
	private LayoutInflater inflater;

	public FolderListAdapter(MainActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
		this.inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
	}

	@Override
	public final int getCount() {
		// Two extra rows come before the entries, so 3 entries give a count of 5. A null list
		// gives 0, which also hides the two fixed rows.
		return this.activity.currentList == null ? 0 : this.activity.currentList.size() + 2;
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
		if (view == null) {
			view = this.inflater.inflate(R.layout.folderitem, null);
		}
		((LinearLayout) view.findViewById(R.id.lyFavoriteFolder)).setVisibility(LinearLayout.GONE);
		((ImageView) view.findViewById(R.id.ivReading)).setVisibility(ImageView.GONE);
		((LinearLayout) view.findViewById(R.id.lyRemove)).setVisibility(LinearLayout.GONE);
		ImageView imageView = (ImageView) view.findViewById(R.id.ivDownloaded);
		// The downloaded mark is hidden first on every bind because a recycled view may still show
		// it from an earlier row.
		imageView.setVisibility(ImageView.GONE);
		String[] stringArray;
		int i2;
		// Rows 0 and 1 are the fixed entries. From row 2 on, the entry index is the position minus
		// 2, so row 2 shows currentList item 0 and row 4 shows item 2.
		if (i == 0) {
			((TextView) view.findViewById(R.id.tvFileName)).setText(".");
			((ImageView) view.findViewById(R.id.ivIcon)).setImageResource(R.drawable.folder);
		} else if (i == 1) {
			((TextView) view.findViewById(R.id.tvFileName)).setText("..");
			((ImageView) view.findViewById(R.id.ivIcon)).setImageResource(R.drawable.uponelevel);
		} else {
			Drive item = (Drive) this.activity.currentList.get(i - 2);
			String str = item.title;
			((TextView) view.findViewById(R.id.tvFileName)).setText(str);
			ImageView imageView2 = (ImageView) view.findViewById(R.id.ivIcon);
			// An entry is treated as a folder when its type contains "folder" anywhere; folders
			// get no downloaded check.
			if (item.type.indexOf("folder") >= 0) {
				imageView2.setImageResource(R.drawable.folder);
			} else {
				String localDir = MainActivity.buildDrivePath(this.activity, item);
				// The mark shows when a file with this title exists in the folder buildDrivePath
				// gives for the item.
				if (new File(localDir + "/" + item.title).exists()) {
					imageView.setVisibility(ImageView.VISIBLE);
				}
				// File endings are tested in a fixed order: text, images, audio, web text, then
				// movie. The first group that matches decides the icon. A name that matches none
				// falls through to the generic icon, and a name whose ending appears in two groups
				// gets the icon of the earlier group.
				stringArray = this.activity.getResources().getStringArray(R.array.fileEndingText);
				boolean matches = MainActivity.endsWithAny(str, stringArray);
				if (matches) {
					i2 = R.drawable.text;
				} else {
					stringArray = this.activity.getResources().getStringArray(R.array.fileEndingImages);
					matches = MainActivity.endsWithAny(str, stringArray);
					if (matches) {
						i2 = R.drawable.picture;
					} else {
						stringArray = this.activity.getResources().getStringArray(R.array.fileEndingAudio);
						matches = MainActivity.endsWithAny(str, stringArray);
						if (matches) {
							i2 = R.drawable.audio;
						} else {
							stringArray = this.activity.getResources().getStringArray(R.array.fileEndingWebText);
							matches = MainActivity.endsWithAny(str, stringArray);
							if (matches) {
								i2 = R.drawable.web;
							} else {
								stringArray = this.activity.getResources().getStringArray(R.array.fileEndingMovie);
								matches = MainActivity.endsWithAny(str, stringArray);
								// Movie is the last group tested, so a miss here means no group
								// matched.
								i2 = matches ? R.drawable.movie : R.drawable.etc;
							}
						}
					}
				}
				imageView2.setImageResource(i2);
			}
		}
		return view;
	}
}
