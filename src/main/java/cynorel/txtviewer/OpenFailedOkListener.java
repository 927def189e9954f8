/*
 * On "yes" in the open-failed dialog, tries to open the saved file again through
 * activity.openCurrentFile.
 */
package cynorel.txtviewer;

import android.content.DialogInterface;

final class OpenFailedOkListener implements DialogInterface.OnClickListener{
	final LayoutReadyHandler handler;

	OpenFailedOkListener(LayoutReadyHandler handler){
		this.handler = handler;
	}

	public final void onClick(DialogInterface dialog, int id){
		handler.activity.openCurrentFile();
	}
}
