package cynorel.txtviewer;

import android.content.DialogInterface;

/**
 * 밝기 모드 선택 경고창 취소 리스너
 */
final class BrightnessCancelListener implements DialogInterface.OnClickListener{

    // QuickMenuClickListener 참조
    final QuickMenuClickListener owner;

    BrightnessCancelListener(QuickMenuClickListener owner) {
        this.owner = owner;
    }

    /**
     * Does nothing. Declining leaves system brightness on and the quick panel closed.
     */
    public final void onClick(DialogInterface dialog, int which) {
    }
}
