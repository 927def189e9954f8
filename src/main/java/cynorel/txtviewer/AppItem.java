package cynorel.txtviewer;

import android.content.pm.ResolveInfo;

/**
 * A launcher entry with search keys built from the first char of each space-separated word of its
 * label.
 */
final class AppItem {
    final PanelService service;
    ResolveInfo resolveInfo = null;
    private String pinyin = "";
    private String initials = "";

    public AppItem(PanelService paramPanelService, ResolveInfo paramResolveInfo) {
        this.service = paramPanelService;
        this.resolveInfo = paramResolveInfo;
        // Splits on single spaces. The empty words that a leading space or two spaces in a row
        // produce are skipped.
        String[] localObject = this.resolveInfo.loadLabel(this.service.packageManager).toString().split(" ");
        for (int i = 0; i < localObject.length; i++) {
            if (localObject[i].isEmpty()) {
                continue;
            }
            String p_sString = ((String) localObject[i]).substring(0, 1);
            boolean[] booleans = new boolean[1];
            booleans[0] = true;

            this.pinyin = (this.pinyin + this.service.toSearchPattern(p_sString, booleans));
            // For example, "Text Viewer" gives initials "TV", lowercased to "tv" below.
            this.initials = (this.initials + p_sString);
        }
        this.pinyin = this.pinyin.toLowerCase();
        this.initials = this.initials.toLowerCase();
    }

    public final ResolveInfo getResolveInfo() {
        return this.resolveInfo;
    }

    public final String getPinyin() {
        return this.pinyin;
    }

    public final String getInitials() {
        return this.initials;
    }

    public final String toString() {
        return this.resolveInfo.loadLabel(this.service.packageManager).toString();
    }
}
