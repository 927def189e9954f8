/*
 * Sends an app recommendation through KakaoLinkSender when the messaging package checked by
 * isPackageInstalled is present; otherwise it shows a notice dialog. The message carries a store
 * link and the recommendation text, this app's package name, version name and label, UTF-8 as the
 * encoding, and a list holding one parameter map.
 */
package cynorel.txtviewer;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.view.View;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

final class KakaoShareClick implements View.OnClickListener {
    final MainActivity activity;

    KakaoShareClick(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // isNotInstalled stays true unless the send path finishes without an exception. A missing
        // package and a failed version lookup both lead to the notice.
        boolean isNotInstalled = true;
        if (AppUtils.isPackageInstalled(activity.getApplicationContext(), "com.kakao.talk")) {
            try {
                MainActivity mainActivity = activity;
                ArrayList<Map<String, String>> arrayList = new ArrayList();
                // One map with four entries (os, devicetype, installurl, executeurl) goes into the
                // list passed as the last argument to send.
                Map<String, String> stringMap = new Hashtable(1);
                stringMap.put("os", "android");
                stringMap.put("devicetype", "phone");
                stringMap.put("installurl", "market://details?id=cynorel.txtviewer");
                stringMap.put("executeurl", "txtv://starActivity");
                arrayList.add(stringMap);
                KakaoLinkSender instance = KakaoLinkSender.getInstance(mainActivity.getApplicationContext());
                // When isKakaoLinkAvailable is false, nothing is sent, yet isNotInstalled is still
                // cleared, so no notice appears either.
                if (instance.isKakaoLinkAvailable()) {
                    // getPackageInfo can throw NameNotFoundException. The throw skips the clearing
                    // of isNotInstalled below.
                    instance.send(mainActivity, "market://details?id=cynorel.txtviewer", mainActivity.getString(R.string.recommand_kakao_msg), mainActivity.getPackageName(), mainActivity.getPackageManager().getPackageInfo(mainActivity.getPackageName(), 0).versionName, mainActivity.getString(R.string.app_name), "UTF-8", arrayList);
                }
                isNotInstalled = false;
            } catch (PackageManager.NameNotFoundException e) {
                // handled like a missing KakaoTalk below
            }
        }
        if (isNotInstalled) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(activity.getString(R.string.app_name));
            builder.setMessage(activity.getString(R.string.kakao_not_installed));
            builder.setPositiveButton(activity.getString(R.string.ok), new KakaoNotInstalledOkListener(this));
            builder.show();
        }
    }
}
