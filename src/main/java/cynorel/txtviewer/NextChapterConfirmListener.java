/*
 * On confirm, moves the activity to the next chapter: it increments the chapter index, reloads the
 * chapter and refreshes the content.
 */
package cynorel.txtviewer;

import android.content.DialogInterface;

final class NextChapterConfirmListener implements DialogInterface.OnClickListener {
    final NextFileHandler owner;

    NextChapterConfirmListener(NextFileHandler nextfilehandler) {
        owner = nextfilehandler;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int ii) {
        // NextFileHandler offers this prompt only while chapterIndex is below the last chapter
        // title, so the increment stays in range.
        owner.activity.chapterIndex = owner.activity.chapterIndex + 1;
        owner.activity.loadChapter(owner.activity.getApplicationContext(), -1, -1, -1, false);
        owner.activity.refreshContent();
    }
}
