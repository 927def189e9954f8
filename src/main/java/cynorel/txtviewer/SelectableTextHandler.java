/*
 * Handler that scrolls tvSelectText back to its top-left corner on any message.
 * SelectableTextToggleListener posts to it 100 ms after filling that view.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

final class SelectableTextHandler extends Handler {
    final SelectableTextToggleListener parent;

    SelectableTextHandler(SelectableTextToggleListener selectableTextToggleListener) {
        parent = selectableTextToggleListener;
    }

    @Override
    public final void handleMessage(Message msg) {
        ((TextView) this.parent.activity.findViewById(R.id.tvSelectText)).scrollTo(0, 0);
        super.handleMessage(msg);
    }
}
