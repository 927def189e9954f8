/*
 * On "no" in the open-failed dialog, clears the saved selected file and the static text, then
 * refreshes the display. It then rebinds the page view with a fresh provider and page listener and
 * shows page 0, as LayoutReadyHandler does when no file is saved.
 */
package cynorel.txtviewer;

import android.content.DialogInterface;

import cynorel.txtviewer.curl.CurlView;

final class OpenFailedCancelListener implements DialogInterface.OnClickListener{
	final LayoutReadyHandler handler;

	OpenFailedCancelListener(LayoutReadyHandler handler){
		this.handler = handler;
	}

	public final void onClick(DialogInterface dialog, int id){
		MainActivity.appUtils.setSelectedFile(handler.activity.getApplicationContext(), "");
		MainActivity.text = null;
		handler.activity.updateDisplay();

		handler.activity.curlView = (CurlView)handler.activity.findViewById(R.id.txtPage);
		handler.activity.curlView.activity = handler.activity;
		handler.activity.curlView.setPageProvider(new CurlPageProvider(handler.activity, (byte) 0));
		handler.activity.curlView.setPageListener(new PageTurnListener(handler.activity));
		handler.activity.curlView.setPageIndex(0);
	}
}
