package cynorel.txtviewer;

import android.content.Context;

/**
 * Stand-in for Google sign-in, which cannot be had here: there is no account, and requests carry
 * no credentials. The Drive client goes to the root URL in the setting "DriveRootUrl" (this
 * machine's replacement Drive server, stubs/drivereplacement), else to Google's own.
 */
final class DriveAccount {
	private DriveAccount() {
	}

	static String rootUrl(Context context) {
		String url = context.getSharedPreferences("saveoptiondata", 0).getString("DriveRootUrl", "");
		return url.length() > 0 ? url : com.google.api.services.drive.Drive.DEFAULT_ROOT_URL;
	}
}
