/*
 * Builds one row of the folder list: an icon, the name, the size in bytes or kilobytes, a reading
 * marker for files found in MainActivity.bookmarks, and either a remove control for files or a
 * favorite star for directories. The constructor inflates the row and binds the display from the
 * entry. setFile stores the File that the delete and favorite listeners later read through the
 * package-level context and file fields. The static deleteFile removes a path recursively and is
 * shared by the delete listeners.
 */
package cynorel.txtviewer.Folder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cynorel.txtviewer.MainActivity;
import cynorel.txtviewer.R;

import java.io.File;
import java.io.IOException;

public final class FolderItemView extends LinearLayout {
	/**
	 * Package-level so the delete and favorite listeners can show dialogs and toasts for this row.
	 */
	Context context = null;
	/**
	 * Stays null until setFile is called; the constructor binds the display only, so the delete
	 * and favorite listeners see this field only after setFile.
	 */
	File file = null;
	ImageView favoriteIcon;
	private ImageView iconView;
	private LinearLayout favoriteLayout;
	private TextView nameView;
	private ImageView toolIcon;
	private ImageView readingIcon;
	private TextView sizeView;
	private LinearLayout removeLayout;
	private LayoutInflater inflater = null;

	public FolderItemView(Context context, FileItem entry) {
		super(context);
		this.context = context;
		if (this.inflater == null) {
			this.inflater = ((LayoutInflater) context
					.getSystemService("layout_inflater"));
		}
		// Inflated with no parent and then added as this view's only child.
		LinearLayout layout = (LinearLayout) this.inflater.inflate(
				R.layout.folderitem, null);

		this.iconView = ((ImageView) layout.findViewById(R.id.ivIcon));
		this.favoriteLayout = ((LinearLayout) layout
				.findViewById(R.id.lyFavoriteFolder));
		this.favoriteIcon = ((ImageView) layout
				.findViewById(R.id.ivFavoriteFolder));
		this.nameView = ((TextView) layout.findViewById(R.id.tvFileName));
		this.toolIcon = ((ImageView) layout.findViewById(R.id.ivTool));
		this.readingIcon = ((ImageView) layout.findViewById(R.id.ivReading));
		this.sizeView = ((TextView) layout.findViewById(R.id.tvFileSize));
		this.removeLayout = ((LinearLayout) layout.findViewById(R.id.lyRemove));

		this.iconView.setImageDrawable(entry.getIcon());
		this.nameView.setText(entry.getName());

		if (!entry.isDir()) {
			// File rows never show the favorite toggle.
			this.favoriteLayout.setVisibility(View.GONE);
		}

		// The name must be set before binding, because bindFile reads the shown text to decide
		// whether the row can be removed.
		bindFile(entry.getFile());

		addView(layout);
	}

	// Removes the path recursively with the rm command
	public static void deleteFile(String path) {
		File file = new File(path);

		// Nothing runs for a path that does not exist, and rm's exit code is not read, so a failed
		// removal gives no sign.
		if (file.exists()) {
			String[] command = { "rm", "-r", path };
			Runtime runtime = Runtime.getRuntime();

			try {
				// exec starts rm and this waits for it to finish, then releases the process.
				// An IOException is dropped.
				Process process = runtime.exec(command);
				try {
					process.waitFor();
				} finally {
					process.getOutputStream().close();
					process.getInputStream().close();
					process.getErrorStream().close();
					process.destroy();
				}
			} catch (IOException localIOException) {
			} catch (InterruptedException localInterruptedException) {
				// Restores the interrupt flag so code further up the stack can still see the
				// interruption.
				Thread.currentThread().interrupt();
			}
		}
	}

	/**
	 * Sets the row controls from the shown name and the given file. A file gets the reading
	 * marker, a size and the remove control; a directory gets the favorite star instead.
	 */
	private void bindFile(File paramFile) {
		this.readingIcon.setVisibility(View.GONE);
		String str1 = this.nameView.getText().toString();

		// Empty, "." and ".." rows cannot be removed and show no size.
		if ((str1.length() == 0) || (str1.equals(".")) || (str1.equals(".."))) {
			this.removeLayout.setVisibility(View.GONE);
			this.sizeView.setText("");
			return;
		}

		// With a null file, the remove control stays visible but this method sets no listener on
		// it.
		this.removeLayout.setVisibility(View.VISIBLE);
		this.sizeView.setText("");

		if (paramFile != null) {
			if (!paramFile.isDirectory()) {

				// Show the reading marker if the file is in the reading list
				for (int i = 0; i < MainActivity.bookmarks.size(); i++) {
					if (!MainActivity.bookmarks.get(i).filePath.equals(paramFile
							.getAbsolutePath())) {
						continue;
					}
					this.readingIcon.setVisibility(View.VISIBLE);
					break;

				}

				// Example: 1023 bytes shows "1023B"; 1536 bytes gives 1536/1024 = 1 by integer
				// division, so "1KB".
				if (paramFile.length() < 1024L) {
					this.sizeView.setText(paramFile.length() + "B");
				} else {
					String str2 = (int) (paramFile.length() / 1024L) + "KB";
					this.sizeView.setText(str2);
				}

				this.favoriteLayout.setVisibility(View.GONE);
				this.removeLayout.setOnClickListener(new DeleteRequestListener(
						this));
			} else {
				// Directories cannot be removed from the row; the star toggles their favorite
				// entry instead.
				this.removeLayout.setVisibility(View.GONE);
				this.favoriteLayout.setVisibility(View.VISIBLE);
				this.sizeView.setText("");
				this.favoriteLayout.setOnClickListener(new FavoriteToggleListener(
						this));
			}
		}
	}

	/**
	 * Stores the file for the listeners, then binds the row again, so the listeners are set up
	 * from the same file they later act on.
	 */
	public final void setFile(File paramFile) {
		this.file = paramFile;
		bindFile(paramFile);
	}

	public final void setIcon2(Drawable paramDrawable) {
		this.iconView.setImageDrawable(paramDrawable);
	}

	/**
	 * Changes only the icon; the stored favorites are updated by the caller.
	 */
	public final void setFavorite(boolean paramBoolean) {
		if (paramBoolean) {
			this.favoriteIcon.setImageResource(R.drawable.favorite_on);
		} else {
			this.favoriteIcon.setImageResource(R.drawable.favorite_off);
		}
	}

	public final void setHtmlName(String paramString) {
		// The text is placed inside bold tags unchanged and parsed with Html.fromHtml, so any
		// markup in it is parsed as well.
		Spanned localSpanned = Html.fromHtml("<b>" + paramString + "</b>");
		this.nameView.setText(localSpanned);
	}

	public final void setName(String paramString) {
		this.nameView.setText(paramString);

		// Only the star is hidden here; the remove control is still left as the last bind set it.
		if ((".".equals(paramString)) || ("..".equals(paramString))) {
			this.favoriteLayout.setVisibility(View.GONE);
		}
	}
}
