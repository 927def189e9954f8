/*
 * Shows the activity's chapter titles as a pick list when the chapter button is clicked. The
 * choice is handled by ChapterItemClickListener, which holds this listener as its parent and
 * reaches the activity through it.
 */
package cynorel.txtviewer;

import android.app.AlertDialog;
import android.view.View;

final class ChapterDialogClickListener implements View.OnClickListener {

        final MainRefreshHandler parent;
        ChapterDialogClickListener(MainRefreshHandler parent) {
            this.parent = parent;
        }

        @Override
        public final void onClick(View v) {
            // The array is sized from the list as it is at click time, so an empty chapter list
            // gives a dialog with no rows.
            CharSequence[] items = new CharSequence[parent.activity.chapterTitles.size()];
            for (int i=0;i<parent.activity.chapterTitles.size();i++) {
                items[i] = parent.activity.chapterTitles.get(i);
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(parent.activity);
            builder.setTitle(parent.activity.getString(R.string.select_chapter));

            builder.setItems(items, new ChapterItemClickListener(this));

            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }
