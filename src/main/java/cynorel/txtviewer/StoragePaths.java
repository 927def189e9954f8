package cynorel.txtviewer;

import android.os.Environment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The device's storage roots: "sdCard" is the primary external storage and "externalSdCard" the
 * first removable card named by SECONDARY_STORAGE, when one is mounted.
 */
final class StoragePaths {
	static Map<String, File> getStorageMap() {
		Map<String, File> map = new HashMap<String, File>();
		File primary = Environment.getExternalStorageDirectory();
		if (primary != null && primary.exists()) {
			map.put("sdCard", primary);
		}
		String secondary = System.getenv("SECONDARY_STORAGE");
		if (secondary != null) {
			for (String path : secondary.split(File.pathSeparator)) {
				File card = new File(path);
				if (path.length() > 0 && card.isDirectory() && card.canRead()) {
					map.put("externalSdCard", card);
					break;
				}
			}
		}
		return map;
	}
}
