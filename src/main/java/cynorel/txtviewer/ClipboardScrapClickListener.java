/*
 * Reads the first item on the system clipboard and shows its text in a dialog with Scrap and
 * Cancel buttons. Scrap is handled by ScrapSaveClickListener and Cancel by
 * DialogCancelClickListener, and both keep this listener as parent. A missing clip, an empty clip,
 * a non-text clip and empty text each show the same long toast and stop.
 */
package cynorel.txtviewer;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

final class ClipboardScrapClickListener implements View.OnClickListener {
        final MainActivity activity;
        ClipboardScrapClickListener(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(View v) {
            ClipboardManager clipboard = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = clipboard.getPrimaryClip();

            // This covers both a clipboard with nothing on it and a clip that has zero items.
            if (clipData == null || clipData.getItemCount() <= 0) {
                Toast.makeText(activity.getApplicationContext(), R.string.no_data_to_scrap, Toast.LENGTH_LONG).show();
                return;
            }

            // Only the first item is used; any further items on the clip are ignored.
            ClipData.Item clipItem = clipData.getItemAt(0);
            // 텍스트가 아닌 클립은 getText()가 null
            CharSequence clipText = clipItem.getText();
            // A null is kept here so that the single check below rejects non-text clips and empty
            // strings alike.
            final String scrapText = clipText == null ? null : clipText.toString();

            if (scrapText == null || scrapText.length() <= 0) {
                Toast.makeText(activity.getApplicationContext(), R.string.no_data_to_scrap, Toast.LENGTH_LONG).show();
                return;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // Because the dialog is not cancelable, Back and outside taps do not close it, and
            // only the two buttons do.
            builder.setMessage(scrapText)
                    .setCancelable(false)
                    .setPositiveButton(R.string.scrap, new ScrapSaveClickListener(this, scrapText))
                    .setNegativeButton(R.string.cancel, new DialogCancelClickListener(this));
            AlertDialog alert = builder.create();
            alert.setTitle(R.string.scrap_text);
            alert.show();
        }
    }
