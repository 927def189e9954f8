/*
 * Deletes one scrap by its database id: it opens a ScrapDb, deletes the row and closes the
 * database, then has the activity reload its scraps so the list shows the change.
 */
package cynorel.txtviewer;

import android.view.View;

import cynorel.txtviewer.db.ScrapDb;

final class ScrapDeleteListener implements View.OnClickListener {
    final ScrapAdapter adapter;
    private final long id;

    ScrapDeleteListener(ScrapAdapter adapter2, long j) {
        this.adapter = adapter2;
        this.id = j;
    }

    @Override
    public final void onClick(View view) {
        ScrapDb scrapDb = new ScrapDb(this.adapter.activity.getApplicationContext());
        scrapDb.ensureOpen();
        scrapDb.deleteById(this.id);
        scrapDb.close();
        this.adapter.activity.reloadScraps();
    }
}
