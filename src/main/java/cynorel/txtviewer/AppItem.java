/*
 * Builds search keys for one launcher entry from its display label. The first character of each
 * word goes into initials and through the service's toSearchPattern into pinyin, and both strings
 * are then lowercased. toString reloads the label through the service's PackageManager on every
 * call.
 */
package cynorel.txtviewer;

import android.content.pm.ResolveInfo;

final class AppItem {
    final PanelService service;
    ResolveInfo resolveInfo = null;
    private String pinyin = "";
    private String initials = "";

    public AppItem(PanelService service, ResolveInfo resolveInfo) {
        this.service = service;
        this.resolveInfo = resolveInfo;
        // Splits on single spaces. The empty words that a leading space or two spaces in a row
        // produce are skipped.
        String[] words = this.resolveInfo.loadLabel(this.service.packageManager).toString().split(" ");
        for (int i = 0; i < words.length; i++) {
            if (words[i].isEmpty()) {
                continue;
            }
            // Only the first character of each word is used, so the label "Text Viewer" gives the
            // initials "tv" once they are lowercased.
            String initial = words[i].substring(0, 1);
            // A fresh one-element flag array is passed for each word, so anything toSearchPattern
            // writes into it is dropped after the call.
            boolean[] isJamo = new boolean[1];
            isJamo[0] = true;

            this.pinyin = (this.pinyin + this.service.toSearchPattern(initial, isJamo));
            this.initials = (this.initials + initial);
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
