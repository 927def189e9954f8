/*
 * Mutable holder for one app entry's display and package data: label, package and class names, the
 * icon as a bitmap, path or URI, and several flags. Fields are filled one at a time through
 * setters. Only the label, package name, icon, icon URI, data directory, hidden flag and timestamp
 * can be read back. Unset fields keep Java defaults, with tag starting as an empty string.
 */
package cynorel.txtviewer.panel;

import android.graphics.Bitmap;

public final class AppInfo {
	private String label;
	private String packageName;
	private String className;
	private String summary;
	private String iconPath;
	private String iconUri;
	/**
	 * Holds the caller's Bitmap object itself, not a copy, so later changes to that bitmap show
	 * through getIcon.
	 */
	private Bitmap icon;
	private String installer;
	private String dataDir;
	private boolean hidden;
	private boolean launchable;
	private long sortKey;
	private long timestamp;
	private String category;
	private boolean pinned = false;
	private boolean system = false;
	private boolean enabled = false;
	private String tag = "";
	private int position = 0;
	private String description;
	private String owner;

	public final void setSortKey(long value) {
		sortKey = value;
	}

	public final void setIcon(Bitmap bitmap) {
		icon = bitmap;
	}

	public final void setLabel(String value) {
		label = value;
	}
	
	public final void setHidden(boolean value) {
		hidden = value;
	}
	
	/**
	 * MoveHandler reads this flag for each item while the panel is in EDIT_EDIT mode.
	 */
	public final boolean isHidden() {
		return hidden;
	}

	public final String getLabel() {
		return label;
	}

	/**
	 * Stores -1 whatever value is passed; until this is called getTimestamp returns the field
	 * default 0.
	 */
	public final void clearTimestamp(long value) {
		timestamp = -1;
	}

	public final void setPackageName(String value) {
		packageName = value;
	}

	public final void setLaunchable(boolean value) {
		launchable = value;
	}

	public final String getPackageName() {
		return packageName;
	}

	public final void setClassName(String value) {
		className = value;
	}

	public final String getIconUri() {
		return iconUri;
	}

	public final void setIconPath(String value) {
		iconPath = value;
	}

	public final String getDataDir() {
		return dataDir;
	}

	public final void setIconUri(String value) {
		iconUri = value;
	}

	public final Bitmap getIcon() {
		return icon;
	}

	public final void setCategory(String value) {
		category = value;
	}

	public final long getTimestamp() {
		return timestamp;
	}
	
	public final void setInstaller(String value) {
		installer = value;
	}
	
	public final void setDataDir(String value) {
		dataDir = value;
	}
	
	public final void setSummary(String value) {
		summary = value;
	}
	
	public final void setDescription(String value) {
		description = value;
	}
	
	public final void setOwner(String value) {
		owner = value;
	}

	public final void setTag(String value) {
		tag = value;
	}
	
}
