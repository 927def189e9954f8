/*
 * Adapter for a font picker list. Row 0 is a fixed "System" entry in the default typeface, and
 * each later row shows a font name drawn in its own typeface. Names come from the items list and
 * font file paths from the owner's titles list. Both are read at position minus one, so the two
 * lists must stay in the same order.
 */
package cynorel.txtviewer;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

final class FontListAdapter extends ArrayAdapter<String>
{
    private ArrayList<String> items;

    final ListDialog owner;

    public FontListAdapter(ListDialog paramListDialog, Context paramContext, int paramInt, ArrayList paramArrayList)
    {
        super(paramContext, R.layout.listviewdialogitem, paramArrayList);
        this.owner = paramListDialog;
        this.items = paramArrayList;
    }

    public final int getCount()
    {
        // One extra row for the System entry, so an empty items list still shows one row.
        return 1 + this.items.size();
    }

    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
    {
        Object localObject;
        if (paramView == null)
        {
            // A row is inflated only when no recycled view is passed in. The typeface is set again
            // for row 0 and for every named row, so a recycled row does not keep an earlier font.
            localObject = (LayoutInflater) this.owner.context.getSystemService("layout_inflater");
            paramView = ((LayoutInflater)localObject).inflate(R.layout.listviewdialogitem, null);
        }
        // the first row is the system default font
        if (paramInt == 0)
        {
            localObject = (TextView) paramView.findViewById(R.id.tvText);
            ((TextView)localObject).setTypeface(Typeface.DEFAULT);
            ((TextView)localObject).setText("System");
        }
        else
        {
            String str = (String)this.items.get(paramInt - 1);
            if (str != null)
            {
                localObject = (TextView) paramView.findViewById(R.id.tvText);
                // An empty path, or a file that Typeface.createFromFile cannot load, falls back to
                // the default typeface. Position 3, for example, shows items.get(2) in the font at
                // titles.get(2).
                if (((String) this.owner.titles.get(paramInt-1)).length() == 0)
                    ((TextView) localObject).setTypeface(Typeface.DEFAULT);
                else {
                    try {
                        ((TextView)localObject).setTypeface(Typeface.createFromFile((String) this.owner.titles.get(paramInt-1)));
                    } catch (Exception e) {
                        ((TextView)localObject).setTypeface(Typeface.DEFAULT);
                    }
                }
                ((TextView) localObject).setText(str);
            }
        }
        return paramView;
    }
}
