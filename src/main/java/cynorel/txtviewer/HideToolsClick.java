/*
 * Click handler in the image editor that hides its lyTools layout with GONE, so the tools no
 * longer take up any layout space.
 */
package cynorel.txtviewer;

import android.view.View;
import android.widget.LinearLayout;

final class HideToolsClick implements View.OnClickListener {
    final ImageEditActivity activity;

    HideToolsClick(ImageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ((LinearLayout) activity.findViewById(R.id.lyTools)).setVisibility(View.GONE);
    }
}
