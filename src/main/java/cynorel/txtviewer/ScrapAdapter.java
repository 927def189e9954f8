/*
 * Binds the activity's scraps list to rows built from the listitemscrap layout. Each row shows the
 * scrap text, its start position as a share of MainActivity.text, and a delete icon wired to
 * ScrapDeleteListener with the scrap's database id.
 */
package cynorel.txtviewer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cynorel.txtviewer.db.ScrapEntry;

/**
 * Lists the scraps of the open text, each with its position in percent
 * and a button to delete it.
 */
public final class ScrapAdapter extends BaseAdapter {
    final MainActivity activity;
    private LayoutInflater inflater;

    public ScrapAdapter(MainActivity activity2) {
        this.activity = activity2;
        this.inflater = (LayoutInflater) activity2.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {
        return this.activity.scraps.size();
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
    public final View getView(int index, View convertView, ViewGroup parent) {
        View view2;
        TextView scrapText;
        ImageView delImg;
        TextView percentText;
        if (convertView == null) {
            view2 = this.inflater.inflate(R.layout.listitemscrap, null);
        } else {
            view2 = convertView;
        }
        scrapText = (TextView) view2.findViewById(R.id.tvScrap);
        delImg = (ImageView) view2.findViewById(R.id.ivRemove);
        percentText = (TextView) view2.findViewById(R.id.tvPercent);
        try {
            float scrapPos = ((ScrapEntry) this.activity.scraps.get(index)).startPos;
            // The percent is startPos * 100 / text length to two decimals, so startPos 2500 in
            // 10000 chars shows "25.00%". A null text throws and is caught, leaving whatever an
            // earlier bind showed. String.format uses the default locale, so the decimal separator
            // may be a comma.
            percentText.setText(String.format("%.2f", Float.valueOf((scrapPos * 100.0f) / ((float) MainActivity.text.length()))) + "%");
        } catch (Exception e) {
        }
        long scrapId = ((ScrapEntry) this.activity.scraps.get(index)).id;
        scrapText.setText(((ScrapEntry) this.activity.scraps.get(index)).scrap);
        // The listener takes the scrap's database id, not its position, so it still targets the
        // right row if the list shifts.
        delImg.setOnClickListener(new ScrapDeleteListener(this, scrapId));
        return view2;
    }
}
