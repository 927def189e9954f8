/*
 * Handles a pick in the chapter dialog. The row index becomes the activity's chapter index, the
 * read position is saved, and the current file is opened again.
 */
package cynorel.txtviewer;

import android.content.DialogInterface;

final class ChapterItemClickListener implements DialogInterface.OnClickListener {
            final ChapterDialogClickListener parent;
            ChapterItemClickListener(ChapterDialogClickListener parent) {
                this.parent = parent;
            }

            @Override
            public final void onClick(DialogInterface dialog, int which) {
                parent.parent.activity.chapterIndex = which;
                // Runs after chapterIndex is set and before openCurrentFile, so the save and the
                // reopen both see the newly picked chapter.
                parent.parent.activity.saveReadPosition(parent.parent.activity.getApplicationContext(), -1, -1, -1, false);
                parent.parent.activity.openCurrentFile();
            }
        }
