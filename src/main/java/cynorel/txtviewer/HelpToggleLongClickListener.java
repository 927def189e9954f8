/*
 * On long press, flips the quick menu between brightness mode 0 and volume mode 1: vibrates
 * briefly, saves the new mode, then swaps the help image and shows the matching text on the
 * activity's shared toast.
 */
package cynorel.txtviewer;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;

/**
 * 밝기 볼륨 모드 전환 롱클릭 리스너
 */
final class HelpToggleLongClickListener implements View.OnLongClickListener{

    // MainActivity 참조
    final MainActivity activity;

    HelpToggleLongClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public final boolean onLongClick(View v) {

        // 진동 알림
        Vibrator vi = (Vibrator)activity.getSystemService(Context.VIBRATOR_SERVICE);
        // A 50 ms buzz confirms the long press.
        vi.vibrate(50);

        // 도움말 변경
        ImageView ivHelp = (ImageView) activity.findViewById(R.id.ivQuickMenuHelp);

        // 밝기 / 볼륨 모드 변경
        AppUtils appUtils = new AppUtils();
        // Any value other than 0 becomes 0, so after a long press helpMode holds only 0 or 1 and
        // one of the two branches below always runs.
        if (activity.helpMode == 0) {
            activity.helpMode = 1;
        } else {
            activity.helpMode = 0;
        }
        appUtils.setQuickMenuKind(activity.getApplicationContext(), activity.helpMode);

        if (activity.helpMode == 0) {
            ivHelp.setImageResource(R.drawable.brightnesshelp);
            activity.toast.setText(R.string.birghtness_set);
            activity.toast.show();
        } else if (activity.helpMode == 1) {
            ivHelp.setImageResource(R.drawable.volumehelp);
            activity.toast.setText(R.string.volume_set);
            activity.toast.show();
        }

        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
