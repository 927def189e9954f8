/*
 * Receives package broadcasts, sums each one up in a Bundle of flags plus the package name, and
 * hands it to a new PackageChangeHandler on the service.
 */
package cynorel.txtviewer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

/**
 * Turns package broadcasts into the Bundle that PackageChangeHandler reads: "added", "removed",
 * "update" (a package replaced by a new version) and "package".
 */
final class PackageReceiver extends BroadcastReceiver {
	final PanelService service;

	PackageReceiver(PanelService service) {
		this.service = service;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// A broadcast with no data URI names no package, so it is dropped before any message is
		// sent.
		if(intent.getData() == null) {
			return;
		}
		String action = intent.getAction();
		Bundle bundle = new Bundle();
		bundle.putBoolean("added", Intent.ACTION_PACKAGE_ADDED.equals(action));
		bundle.putBoolean("removed", Intent.ACTION_PACKAGE_REMOVED.equals(action));
		// A reinstall sends REMOVED and ADDED with EXTRA_REPLACING true, so "update" can be set
		// together with "added" or "removed".
		bundle.putBoolean("update", Intent.ACTION_PACKAGE_REPLACED.equals(action)
				|| intent.getBooleanExtra(Intent.EXTRA_REPLACING, false));
		// For a "package:" URI, the scheme-specific part is the bare package name.
		bundle.putString("package", intent.getData().getSchemeSpecificPart());
		Message message = Message.obtain();
		message.setData(bundle);
		new PackageChangeHandler(service).sendMessage(message);
	}
}
