/*
 * Wipes the app's saved state and relaunches it: clears the "saveoptiondata" preferences, closes
 * both cached database handles, deletes TxtViewer.db, stores a restart flag and the installed
 * version code, then starts the launch activity again. All steps run in that order inside one try
 * block, so an exception stops the remaining steps with no message shown.
 */
package cynorel.txtviewer;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * 설정 초기화 처리 리스너
 */
final class DeleteAllDataConfirmListener implements DialogInterface.OnClickListener{

    // DeleteAllDataClickListener 참조
    final DeleteAllDataClickListener owner;

    DeleteAllDataConfirmListener(DeleteAllDataClickListener owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int which) {

        try{
            // 저장된 설정값 초기화
            // --------------------------------------------------
            SharedPreferences pref = owner.activity.getSharedPreferences("saveoptiondata", 0);
            // commit writes synchronously, so the cleared values are on disk before the app is
            // relaunched below.
            SharedPreferences.Editor edit = pref.edit();
            edit.clear();
            edit.commit();

            // Cache 데이터베이스 닫기
            // --------------------------------------------------
            if (owner.activity.databaseA != null) {
                // Each handle is closed only if it exists, and both before deleteDatabase, so no
                // open connection is left on the file being removed.
                owner.activity.databaseA.close();
            }
            if (owner.activity.databaseB != null) {
                owner.activity.databaseB.close();
            }

            // DB 초기화
            // --------------------------------------------------
            owner.activity.deleteDatabase("TxtViewer.db");

            // 재시작 플래그 설정
            // --------------------------------------------------
            AppUtils appUtils = new AppUtils();
            appUtils.setIsRestart(owner.activity.getApplicationContext(), true);

            // 마지막 버전 정보 갱신
            // --------------------------------------------------
            int versionCode = appUtils.getInstalledVersionCode(owner.activity.getApplicationContext());
            appUtils.setAppVersion(owner.activity.getApplicationContext(), versionCode);

            // 어플 재실행
            // --------------------------------------------------
            Intent mStartActivity = owner.activity.getApplicationContext().getPackageManager().getLaunchIntentForPackage(owner.activity.getApplicationContext().getPackageName());
            // NEW_TASK is needed to start from this intent in a fresh task, and CLEAR_TOP removes
            // activities above the launch activity if it is already running.
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            owner.activity.startActivity(mStartActivity);
        } catch (Exception ignored) { }
    }
}
