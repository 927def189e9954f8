/*
 * Bundles a label, an icon and an Intent into one public, mutable value, all set once by the
 * constructor with no null checks.
 */
package cynorel.txtviewer;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public final class AppEntry {
    public Drawable icon;
    public Intent intent;
    public String label;

    public AppEntry(String str, Drawable drawable, Intent intent2) {
        this.label = str;
        this.icon = drawable;
        this.intent = intent2;
    }
}
