package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;

import cynorel.txtviewer.db.FavoriteFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

/**
 * 스토리지 루트 목록 초기화 핸들러
 */
final class StorageRootsHandler extends Handler{

    // MainActivity 참조
    final MainActivity activity;

    StorageRootsHandler(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Rebuilds storageRoots in a fixed order: the sdcard root, then the external card (or its
     * fallback folders), then the user's bookcase folders. Bookcases are read before the list is
     * cleared.
     */
    public final void handleMessage(Message msg) {

        // 북케이스 폴더 목록 조회
        ArrayList<FavoriteFolder> bookcases = MainActivity.favoriteFolderDb.listAll();

        // 스토리지 루트 목록 초기화
        activity.storageRoots.clear();

        // 스토리지 경로 목록 반환
        Map<String, File> map = StoragePaths.getStorageMap();

        // 루트 경로 변수 선언
        File temp;

        // 1. sdcard 경로
        temp = map.get("sdCard");
        if (temp != null) {
            activity.storageRoots.add(temp.getAbsolutePath());
        }

        // 2. external_sdcard 경로
        temp = map.get("externalSdCard");
        if (temp != null) {
            activity.storageRoots.add(temp.getAbsolutePath());
        } else {
            // Any Exception or Error here is swallowed, so a failure only leaves out the external
            // card roots. Entries added before the failure stay in the list.
            try{
                // external_sdcard 체크 시도
                File[] storageLocations = ContextCompat.getExternalFilesDirs(activity.getApplicationContext(), "");
                // Index 0 is skipped because getExternalFilesDirs lists primary storage first, and
                // step 1 already added it.
                for (int i = 1; i < storageLocations.length; i++) {
                    if (storageLocations[i] == null) continue;
                    String s = storageLocations[i].getAbsolutePath();

                    // Android 폴더 앞까지를 루트로 사용
                    int tmpPos = s.indexOf("Android");
                    if (tmpPos > 2) {
                        // Cuts one character before "Android" to drop the separator, so
                        // "/storage/X1/Android/data" gives "/storage/X1". The check tmpPos > 2
                        // requires a real prefix.
                        activity.storageRoots.add(s.substring(0, tmpPos - 1));
                    } else {
                        // 그 외에는 전체 경로 사용
                        activity.storageRoots.add(storageLocations[i].getAbsolutePath());
                    }
                }
            } catch (Exception ignored) {
            } catch (Error ignored) { }
        }

        // 3. 사용자 추가 북케이스 폴더 경로
        for (FavoriteFolder f : bookcases)
            activity.storageRoots.add(f.path);

        // 스토리지 목록 갱신 알림
        activity.storageRootAdapter.notifyDataSetChanged();

        super.handleMessage(msg);
    }
}
